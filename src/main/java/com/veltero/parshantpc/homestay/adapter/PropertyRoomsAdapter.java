/*
 * Renders RoomSummary entries as rows from R.layout.propertyrooms, whose root view must be a
 * MyPropertyRoomsItems. getView reuses or inflates a row and calls setContent with the room at
 * index i. Each call also stores a one-based copy of that index in a field.
 */
package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.RoomSummary;
import com.veltero.parshantpc.homestay.view.MyPropertyRoomsItems;

import java.util.List;

public class PropertyRoomsAdapter extends ArrayAdapter<RoomSummary> {
    LayoutInflater inflater;
    List<RoomSummary> items;
    /**
     * Holds the one-based index of the row most recently built by getView, and starts at 0 before
     * any row is drawn.
     */
    int position = 0;


    public PropertyRoomsAdapter(Context context, List<RoomSummary> items) {

        super(context, R.layout.propertyrooms,  items);

        this.inflater = LayoutInflater.from(context);
        this.items = items;


    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        // This shifts the zero-based index by one, so the row at index 2 stores 3. Rows are built
        // in whatever order the list asks for them, so this value tracks the latest call, not the
        // number of rows.
        position = i+1;

        MyPropertyRoomsItems item;

        if (view == null) {
            // inflate the layout
            item = (MyPropertyRoomsItems) inflater.inflate(R.layout.propertyrooms, parent,false);
        } else {
            item = (MyPropertyRoomsItems) view;
        }

        // The room is looked up with the original zero-based i, not with the shifted field.
        item.setContent(this.items.get(i));

        return item;
    }
}
