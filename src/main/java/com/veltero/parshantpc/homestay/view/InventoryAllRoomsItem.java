/*
 * Inventory row for one room, showing its name, capacity, bed and bathroom type, day, week and
 * month prices, and first image. Each of four buttons (view, edit, delete, book) is routed through
 * one onClick switch to a matching method on InventoryAllRooms, which must be the view's Context.
 * Every action receives the room stored by the last setContent call, so content has to be set
 * before a button can be used. Taps on the row outside the buttons do nothing.
 */
package com.veltero.parshantpc.homestay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltero.parshantpc.homestay.InventoryAllRooms;
import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.RoomDetails;

public class InventoryAllRoomsItem extends LinearLayout implements View.OnClickListener {

    TextView bedroomNameText;
    TextView personsText;
    TextView bedTypeText;
    TextView oneDayText;
    TextView oneWeekText;
    TextView oneMonthText;
    ImageView roomImage;
    RoomDetails room;
    Button viewButton;
    Button editButton;
    Button deleteButton;
    Button bookButton;


    String imageBaseUrl = "http://stays.example/Images/RoomImages/";
    String imageName = null;


    public InventoryAllRoomsItem(Context context) {
        super(context);
    }

    public InventoryAllRoomsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InventoryAllRoomsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InventoryAllRoomsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The switch dispatches by clicked view id. Any id not listed is ignored.
        switch (id) {

            case R.id.btn_view:
                ((InventoryAllRooms) getContext()).openHomeDescription(room);
                break;

            case R.id.btn_edit:
                ((InventoryAllRooms) getContext()).openRoomEdit(room);
                break;

            // Delete goes through a confirmation method on the activity instead of deleting
            // directly.
            case R.id.btn_delete:
                    ((InventoryAllRooms) getContext()).confirmDeleteRoom(room);
                break;

            case R.id.btn_booknow:
                ((InventoryAllRooms) getContext()).openRoomBooking(room);
                break;

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        bedroomNameText = (TextView) findViewById(R.id.bedroomname_text);
        personsText = (TextView) findViewById(R.id.totalperson_inven_text);
        bedTypeText = (TextView) findViewById(R.id.bedtypeandbathroom);
        oneDayText = (TextView) findViewById(R.id.one_day_text);
        oneWeekText = (TextView) findViewById(R.id.oneweek_day_text);
        oneMonthText = (TextView) findViewById(R.id.onemonth_day_text);
        roomImage = (ImageView) findViewById(R.id.roomImage);
        viewButton = (Button) findViewById(R.id.btn_view);
        editButton = (Button) findViewById(R.id.btn_edit);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        bookButton = (Button) findViewById(R.id.btn_booknow);


        // All four buttons share this one listener, which is why onClick branches on the view id.
        viewButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        // SET LISTENERS

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public void setContent(RoomDetails room) {

        this.room = room;


        bedroomNameText.setText(room.getBedroomName());
        // A suffix is appended, so 3 guests shows "3 persons".
        personsText.setText(room.getNumberOfGuests()+" persons");
        // Bathroom type comes first and bed type second, joined by a slash.
        bedTypeText.setText(room.getBathroomTypeName() + "/" + room.getBedTypeName());
        oneDayText.setText(room.getOneDayPrice());
        oneWeekText.setText(room.getOneWeekPrice());
        oneMonthText.setText(room.getOneMonthPrice());

        // The first image name is joined to the RoomImages prefix. The user drawable is shown if
        // loading fails.
        imageName = room.getFirstImage();

        // load the image with placeholder and error drawables
        Picasso.with(getContext())
                .load(imageBaseUrl + imageName).placeholder(R.drawable.myhome)
                .error(R.drawable.user)
                .into(roomImage);


    }
}
