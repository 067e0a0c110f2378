/*
 * Lists HomeListing entries as rows from R.layout.myproperty, whose root view must be a
 * MyPropertyItems. getView reuses a recycled row when the list supplies one and inflates a new row
 * otherwise. In either case it then calls setContent with the listing at that position.
 */
package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.HomeListing;
import com.veltero.parshantpc.homestay.view.MyPropertyItems;

import java.util.List;

// property display items shows all home data to the owners

public class PropertyAdapter extends ArrayAdapter<HomeListing> {

    LayoutInflater inflater;
    /**
     * Holds the caller's list, which getView indexes by position, so changes to it appear after
     * notifyDataSetChanged.
     */
    List<HomeListing> items;


    public PropertyAdapter(Context context, List<HomeListing> items) {

        super(context, R.layout.myproperty,  items);

        this.inflater = LayoutInflater.from(context);
        this.items = items;


    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        MyPropertyItems item;

        if (view == null) {

            // attachToRoot is false because the list adds the returned row itself; passing the
            // parent still lets the row's layout params come from the list.
            item = (MyPropertyItems) inflater.inflate(R.layout.myproperty, parent,false);

        } else {
            item = (MyPropertyItems) view;
        }

        // The row is filled on every call, so a recycled row doesn't keep the previous listing.
        item.setContent(this.items.get(position));

        return item;
    }
}
