/*
 * Renders each GuruInfo in a list as a row from R.layout.gurus, whose root view must be a
 * GuruDataItems. getView inflates a new row only when the list has none to recycle. It then hands
 * the entry at that position to setContent, which overwrites whatever a recycled row showed
 * before.
 */
package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.GuruInfo;
import com.veltero.parshantpc.homestay.view.GuruDataItems;

import java.util.List;

public class GuruAdapter extends ArrayAdapter<GuruInfo> {

    LayoutInflater inflater;
    /**
     * Holds the caller's list, which getView indexes by position, so changes to it appear after
     * notifyDataSetChanged.
     */
    List<GuruInfo> items;


    public GuruAdapter(Context context,  List<GuruInfo> items) {

        super(context, R.layout.gurus,  items);

        // create LayoutInflate to avoid asking for a new one each time.
        this.inflater = LayoutInflater.from(context);
        this.items = items;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        GuruDataItems item;

        // Null means the list has no old row to reuse, so a new one is inflated against the parent
        // without being attached to it.
        if (view == null) {
            // inflate the layout
            item = (GuruDataItems) inflater.inflate(R.layout.gurus, parent,false);
        } else {
            item = (GuruDataItems) view;
        }

        // Each call sets the row's content again, so a reused row never keeps another guru's data.
        item.setContent(this.items.get(position));

        return item;
    }
}
