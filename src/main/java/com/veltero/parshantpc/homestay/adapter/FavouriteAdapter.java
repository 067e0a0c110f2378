/*
 * Supplies favourite-home cells to a grid from R.layout.myfavourite, whose root view must be a
 * MyFavouriteItem. getView reuses a recycled cell when there is one and inflates a new one
 * otherwise. It then passes the HomeSummary at that position, together with the position itself,
 * to setContent.
 */
package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.HomeSummary;
import com.veltero.parshantpc.homestay.view.MyFavouriteItem;

import java.util.List;

// adapter which contains all type of data to particular grid view

public class FavouriteAdapter extends ArrayAdapter<HomeSummary> {

    LayoutInflater inflater;
    /**
     * This is the list the caller passed in; FavouriteFragment fills it in place and then notifies
     * the adapter.
     */
    List<HomeSummary> items;

    public FavouriteAdapter(Context context, List<HomeSummary> items) {

        super(context, R.layout.myfavourite,  items);

        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        MyFavouriteItem item;


        // Inflating with the parent but attachToRoot false gives the cell the grid's layout params
        // while leaving the grid to add it.
        if (view == null) {
            // inflate the layout
            item = (MyFavouriteItem) inflater.inflate(R.layout.myfavourite, parent,false);
        } else {
            item = (MyFavouriteItem) view;
        }

        // The cell receives its index as well as its data, so the index it gets is the same one
        // the grid reports on a click.
        item.setContent(this.items.get(position),position);

        return item;
    }

}
