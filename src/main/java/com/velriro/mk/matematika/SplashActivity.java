/*
 * Starts MyActivity at once and finishes itself, so Back from MyActivity does not return here.
 */
package com.velriro.mk.matematika;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent i=new Intent(this,MyActivity.class);
        startActivity(i);
        finish();
    }
}
