package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.FacilityInfo;
import com.veltero.parshantpc.homestay.view.FacilityDataRowItem;

import java.util.List;

// this is adapter which contains all homes data facilities with matching icons !

public class FacilityAdapter extends ArrayAdapter<FacilityInfo> {


    /**
     * Both are set once in the constructor. items is the same list given to the superclass, so the
     * adapter and this field always see the same data.
     */
    LayoutInflater inflater;
    List<FacilityInfo> items;

    public FacilityAdapter(Context context, List<FacilityInfo> items) {

        super(context, R.layout.homefacilities_with_icon, items);

        // cache the LayoutInflate to avoid asking for a new one each time.
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Populate new items in the list.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        FacilityDataRowItem item;

        // A recycled view is reused by casting, so the root of homefacilities_with_icon has to be
        // a FacilityDataRowItem. With a null parent, the root's layout size attributes are not
        // applied.
        if (view == null) {
            // inflate the layout
            item = (FacilityDataRowItem) inflater.inflate(R.layout.homefacilities_with_icon, null);
        } else {
            item = (FacilityDataRowItem) view;
        }

        // set new data to the view each time regarding to position
        item.setContent(this.items.get(position));
        return item;
    }

}
