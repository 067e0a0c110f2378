package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.HomeInfo;
import com.veltero.parshantpc.homestay.view.SearchDataRowItem;

import java.util.List;

// search adapter sets up HomeInfo objects and renders them to SearchDataRowItem views

public class SearchAdapter  extends ArrayAdapter<HomeInfo> {

   LayoutInflater inflater;
   List<HomeInfo> items;

    public SearchAdapter(Context context, List<HomeInfo> items) {

        super(context, R.layout.serachdata2,  items);

        // pass the context which contains all resources we need!
        this.inflater = LayoutInflater.from(context);
        // Kept as the list given to super, so position in getView always matches the adapter's
        // count.
        this.items = items;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        SearchDataRowItem item;

        // Only early rows are inflated; later the list hands back a scrolled-off row, which is
        // cast and refilled. This means the root of serachdata2 must be a SearchDataRowItem.
        if (view == null) {
            // inflate the layout for first item
            item = (SearchDataRowItem) inflater.inflate(R.layout.serachdata2, parent,false);
        } else {
            //issue the recycle
            item = (SearchDataRowItem) view;
        }
        // Every call overwrites the recycled row's data, so nothing from its earlier home may be
        // left unset.
        item.setContent(this.items.get(position));

        // return the view chunk which is packaged with new data!
        return item;
    }
}
