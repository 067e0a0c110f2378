package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.HomeDetails;
import com.veltero.parshantpc.homestay.view.GuruHomesItems;

import java.util.List;

// this adapter contains mainly single guru homes
public class GuruHomesAdapter  extends ArrayAdapter<HomeDetails> {

    LayoutInflater inflater;
    List<HomeDetails> items;


    public GuruHomesAdapter(Context context, List<HomeDetails> items) {


        super(context, R.layout.guruhomes,  items);

        this.inflater = LayoutInflater.from(context);
        // Kept as the same list given to the superclass, so getView reads exactly the rows the
        // adapter counts.
        this.items = items;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        //check to see if the reused view is null or not

        GuruHomesItems guruHomesItems;

        // A recycled view is cast back, so the root of guruhomes must be a GuruHomesItems.
        // Otherwise scrolling throws a ClassCastException.
        if (view == null) {

            // view is null so inflate the layout
            guruHomesItems = (GuruHomesItems) inflater.inflate(R.layout.guruhomes, parent,false);
        } else {
            guruHomesItems = (GuruHomesItems) view;
        }

        // setContent has to overwrite everything the reused row showed for its earlier home.
        guruHomesItems.setContent(this.items.get(position));

        // return the view
        return  guruHomesItems;
    }
}
