package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.RoomInfo;
import com.veltero.parshantpc.homestay.view.RoomDataRowItem;

import java.util.List;

// this adapter contains room details which refered to rooms.xml

public class RoomsAdapter extends ArrayAdapter<RoomInfo> {

    LayoutInflater inflater;
    /**
     * This is the same list handed to super, so rows added to it through the adapter appear here
     * without copying.
     */
    List<RoomInfo> items;

    public RoomsAdapter(Context context, List<RoomInfo> items) {

        super(context, R.layout.rooms,  items);

        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.inflater = LayoutInflater.from(context);
        this.items = items;


    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        RoomDataRowItem item;

        // A recycled view is cast, which requires the root of rooms to be a RoomDataRowItem.
        // Passing parent with false applies its layout params but leaves attaching to the list.
        if (view == null) {
            // inflate the layout
            item = (RoomDataRowItem) inflater.inflate(R.layout.rooms, parent,false);
        } else {
            item = (RoomDataRowItem) view;
        }
        item.setContent(this.items.get(position));

        return item;
    }
}
