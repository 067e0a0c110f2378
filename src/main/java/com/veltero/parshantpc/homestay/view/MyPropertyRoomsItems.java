/*
 * Small tile for one room, showing bedroom name, guest count and first image. onFinishInflate
 * finds the three views and sets an empty row listener, so taps do nothing. setContent fills the
 * texts and starts a Picasso load from the RoomImages prefix. The views only exist after
 * inflation, so setContent must be called after that.
 */
package com.veltero.parshantpc.homestay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.RoomSummary;

public class MyPropertyRoomsItems extends LinearLayout implements View.OnClickListener {

    TextView nameText;
    TextView guestsText;
    RoomSummary room;
    ImageView roomImage;

    String imageName = null;
    String imageBaseUrl = "http://stays.example/Images/RoomImages/";
    int position = 0;


    public MyPropertyRoomsItems(Context context) {
        super(context);
    }

    public MyPropertyRoomsItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPropertyRoomsItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyPropertyRoomsItems(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        nameText = (TextView) findViewById(R.id.bedroom_name);
        guestsText = (TextView) findViewById(R.id.number_of_guests);
        roomImage = (ImageView) findViewById(R.id.myroomsimage);

        // SET LISTENERS

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setContent(RoomSummary room) {

        this.room = room;

        nameText.setText(room.getBedroomName());
        // A label prefix is added, so 4 guests shows "Total persons : 4".
        guestsText.setText("Total persons : " + room.getNumberOfGuests());

        // The first image name is appended to the RoomImages prefix. The user drawable is shown if
        // the load fails.
        imageName = room.getFirstImage();


        // load the image with placeholder and error drawables
        Picasso.with(getContext())
                .load(imageBaseUrl + imageName).placeholder(R.drawable.myhome)
                .error(R.drawable.user)
                .into(roomImage);

    }
}
