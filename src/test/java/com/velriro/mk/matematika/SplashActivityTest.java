/*
 * Follows app start from the launcher intent. The splash activity must be the launch target, must
 * start the menu activity and finish itself, and the intent it started must bring up a seven-row
 * menu.
 */
package com.velriro.mk.matematika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The launcher's intent starts SplashActivity, which opens MyActivity and finishes. */
    @Test
    public void launcherOpensMyActivityAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager builds this intent from the launcher activity declared in the
        // manifest.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Robolectric records started intents instead of launching them; this reads the one the
        // splash started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MyActivity menu = Robolectric.buildActivity(MyActivity.class, next).setup().get();
        assertEquals(7, ((ListView) menu.findViewById(R.id.listView)).getCount());
    }
}
