/*
 * Shows RoomDetails entries as rows built from R.layout.inventoryallrooms, whose root view must be
 * an InventoryAllRoomsItem. getView reuses the view the list passes in, or inflates a new one when
 * none is passed. It then fills the row with setContent, using the room at that position.
 */
package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.RoomDetails;
import com.veltero.parshantpc.homestay.view.InventoryAllRoomsItem;

import java.util.List;

public class InventoryRoomsAdapter extends ArrayAdapter<RoomDetails> {

    LayoutInflater inflater;
    /**
     * Holds the caller's list, which getView indexes by position, so changes to it appear after
     * notifyDataSetChanged.
     */
    List<RoomDetails> items;


    public InventoryRoomsAdapter(Context context, List<RoomDetails> items) {

        super(context, R.layout.inventoryallrooms,  items);

        this.inflater = LayoutInflater.from(context);
        this.items = items;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        InventoryAllRoomsItem item;

        // Inflating happens only when there is nothing to recycle, which keeps scrolling from
        // building a new view for every row.
        if (view == null) {
            // inflate the layout
            item = (InventoryAllRoomsItem) inflater.inflate(R.layout.inventoryallrooms, parent,false);
        } else {
            item = (InventoryAllRoomsItem) view;
        }

        // The row's content is always reset here, so a recycled row drops the room it showed
        // before.
        item.setContent(this.items.get(position));
        return item;
    }
}
