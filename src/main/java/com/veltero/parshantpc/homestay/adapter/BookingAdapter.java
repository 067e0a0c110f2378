/*
 * Turns each Booking in a list into a row built from R.layout.mybooking. getView reuses a recycled
 * row or inflates a new one, then calls setContent with the booking at that position. The layout's
 * root view must be a MyBookingItem, because both branches cast to that type.
 */
package com.veltero.parshantpc.homestay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.Booking;
import com.veltero.parshantpc.homestay.view.MyBookingItem;

import java.util.List;

// this adapter contains all MyBookings data!
public class BookingAdapter extends ArrayAdapter<Booking> {

    LayoutInflater inflater;
    /**
     * Holds the caller's list, which getView reads by position, so changes to it appear after
     * notifyDataSetChanged.
     */
    List<Booking> items;

    public BookingAdapter(Context context, List<Booking> items) {

        super(context, R.layout.mybooking,  items);

        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        MyBookingItem item;


        // A null view means there is no recycled row to reuse, so a new one is inflated, attached
        // to nothing.
        if (view == null) {
            // inflate the layout
            item = (MyBookingItem) inflater.inflate(R.layout.mybooking, parent,false);
        } else {
            item = (MyBookingItem) view;
        }

        // Every row is filled again here, because a recycled view still shows whatever booking it
        // held before.
        item.setContent(this.items.get(position));

        return item;
    }
}
