/*
 * Read-only list row for a past or upcoming booking. onFinishInflate finds ten TextViews.
 * setContent copies the booking's values into them and then picks "day" or "days" for the label
 * beside the count. No click leads anywhere: the row listener and onClick are both empty.
 */
package com.veltero.parshantpc.homestay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.Booking;

public class MyBookingItem extends LinearLayout implements View.OnClickListener {

    TextView homeNameText;
    TextView addressText;
    TextView personsText;
    TextView roomText;
    TextView bookingDateText;
    TextView checkInText;
    TextView checkOutText;
    TextView holidayReasonText;
    TextView dayLabel;
    TextView dayCountText;
    Booking booking;


    /**
     * Holds the day count text from the booking. It decides the singular or plural label.
     */
    String nights = null;

    public MyBookingItem(Context context) {
        super(context);

    }

    public MyBookingItem(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyBookingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyBookingItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        homeNameText = (TextView) findViewById(R.id.homename_txt);
        addressText = (TextView) findViewById(R.id.address_txt);
        personsText = (TextView) findViewById(R.id.totalperson_txt);
        roomText = (TextView) findViewById(R.id.roombooked_txt);
        bookingDateText = (TextView) findViewById(R.id.bookingdate_txt);
        checkInText = (TextView) findViewById(R.id.checkin_txt);
        checkOutText = (TextView) findViewById(R.id.checkout_txt);
        holidayReasonText = (TextView) findViewById(R.id.holidayreason_txt);
        // dayCountText shows the number and dayLabel shows the unit word next to it.
        dayCountText = (TextView) findViewById(R.id.day);
        dayLabel = (TextView) findViewById(R.id.day_text);
        // SET LISTENERS

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Must run after onFinishInflate, because every TextView written here is found there.
     */
    public void setContent(Booking booking) {

        this.booking = booking;

        nights = booking.getDays();

        homeNameText.setText(booking.getHomeTitle());
        addressText.setText(booking.getGoogleSearchAddress());
        personsText.setText(booking.getTotalGuests());
        roomText.setText(booking.getTotalRooms());
        bookingDateText.setText(booking.getBookingDate());
        checkInText.setText(booking.getCheckInTime());
        checkOutText.setText(booking.getCheckOutTime());
        holidayReasonText.setText(booking.getReasonForTravel());
        dayCountText.setText(booking.getDays());

        // Only the exact text "1" gives "day". Any other value, such as "0" or "3", gives "days".
        // nights must be non-null here, because equalsIgnoreCase is called on it.
        if(nights.equalsIgnoreCase("1")){
            dayLabel.setText("day");
        }else{
            dayLabel.setText("days");
        }


    }
}
