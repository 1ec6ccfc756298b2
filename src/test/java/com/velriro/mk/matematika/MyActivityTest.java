/*
 * Runs the menu activity under Robolectric and checks the rows the adapter builds and the toast
 * that a tap produces. setUp builds a fresh activity and looks up its list before each test.
 */
package com.velriro.mk.matematika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private MyActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the list has its
        // adapter before any row is read.
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        list = activity.findViewById(R.id.listView);
    }

    /** Seven rows under the action bar, in order, each showing its mode's image at a fifth of the screen. */
    @Test
    public void menuShowsTheSevenModesInOrder() {
        assertNotNull(activity.getSupportActionBar());
        String[] symbols = {"+", "-", "*", "/", "=", "+-", "()"};
        int[] images = {R.drawable.sabiranje, R.drawable.oduzimanje, R.drawable.mnozenje, R.drawable.deljenje,
                R.drawable.jednacine, R.drawable.izrazi, R.drawable.zagrade};
        assertEquals(symbols.length, list.getCount());
        for (int i = 0; i < symbols.length; i++) {
            assertEquals(symbols[i], ((Operation) list.getItemAtPosition(i)).getSymbol());
            // A null convertView makes the adapter inflate a new row, so each image is checked on
            // a freshly built view.
            ImageView image = list.getAdapter().getView(i, null, list).findViewById(R.id.imageView9);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            // Integer division, so a screen 1600 pixels high expects images 320 pixels high.
            assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 5, image.getLayoutParams().height);
        }
    }

    /** Tapping the division row shows a new division task and its four choices, the result first. */
    @Test
    public void tappingARowShowsATaskOfItsMode() {
        Operation division = (Operation) list.getItemAtPosition(3);
        // The listener never reads its view argument, so passing null is enough to fire it for row
        // 3.
        list.performItemClick(null, 3, list.getItemIdAtPosition(3));
        String[] shown = ShadowToast.getTextOfLatestToast().split("\n");
        // The first toast line is the task, for example "12/4=", and the second line holds the
        // space-separated choices.
        assertTrue(shown[0], shown[0].matches("\\d+/\\d+="));
        assertEquals(division.getTaskString(), shown[0]);
        String[] choices = shown[1].split(" ");
        assertEquals(4, choices.length);
        assertEquals(String.valueOf(division.getResult()), choices[0]);
    }
}
