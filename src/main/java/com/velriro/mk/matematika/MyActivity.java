/*
 * Shows the menu of arithmetic modes and, on each tap, draws a fresh task for the tapped mode and
 * displays it in a long toast.
 */
package com.velriro.mk.matematika;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MyActivity extends AppCompatActivity {

    /**
     * Lists the modes of OperationData; a tapped row draws a new task of its mode and shows it
     * with its four answer choices.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ListView listView = findViewById(R.id.listView);
        // The screen height in pixels goes to the adapter, which sizes each row's image from it.
        listView.setAdapter(new OperationAdapter(this, R.layout.mymenu, new OperationData().getOperations(), getResources().getDisplayMetrics().heightPixels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Operation operation = (Operation) parent.getItemAtPosition(position);
                // Must run before the two reads below, so the toast shows the new task rather than
                // the one drawn before.
                operation.generateNewTask();
                Toast.makeText(MyActivity.this, operation.getTaskString() + "\n" + operation.printResults(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
