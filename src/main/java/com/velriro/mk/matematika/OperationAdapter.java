/*
 * Adapts a list of Operation objects to rows that each show only the operation's image, scaled to
 * a fifth of the screen height passed in at construction.
 */
package com.velriro.mk.matematika;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

public class OperationAdapter  extends ArrayAdapter<Operation> {

    /**
     * Used to fetch the LayoutInflater in getView.
     */
    private Context context;
    /**
     * The same list handed to the superclass; getView reads items from it by position.
     */
    private List<Operation> objects;
    /**
     * Screen height supplied by the caller; only a fifth of it is used.
     */
    private int screenHeight;

    public OperationAdapter(Context context, int textViewResourceId, List<Operation> objects, int screenHeight) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
        this.screenHeight = screenHeight;
    }

    /**
     * Inflates a fresh row on every call and sizes the image to a fifth of screenHeight, e.g. 1920
     * gives 384. imageResource must be non-null; any failure is logged and rethrown.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Operation p = objects.get(position);
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = vi.inflate(R.layout.mymenu, null);
            ImageView imgView = view.findViewById(R.id.imageView9);
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            // The params object is changed in place before the view is attached, so the new height
            // applies at first layout.
            params.height = screenHeight / 5;
            imgView.setImageResource(p.getImageResource());
            return view;

        } catch (Exception e) {
            Log.println(Log.INFO, "OperationAdapter", "getView exception: " + e.getMessage());
            throw e;
        }
    }
}
