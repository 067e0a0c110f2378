/*
 * Detail row for one room, with image, name, description, guest count, bathroom and bed type, and
 * day, week and month prices. onFinishInflate finds the views, gives the description a light asset
 * font, and sends the book button to onClick. onClick casts the Context to
 * MyRoomDetailsDataActivity and passes the room stored by the last setContent. setContent fills
 * the views, loads the image from the RoomImages prefix, and turns on Picasso's debug indicators.
 */
package com.veltero.parshantpc.homestay.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltero.parshantpc.homestay.MyRoomDetailsDataActivity;
import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.RoomInfo;

public class RoomDataRowItem extends LinearLayout implements View.OnClickListener {

    ImageView roomImage;
    TextView nameText;
    TextView dailyPriceText;
    TextView aboutText;
    TextView guestsText;
    TextView bathroomText;
    TextView bedTypeText;
    TextView weeklyPriceText;
    TextView monthlyPriceText;
    RoomInfo room;
    Button bookButton;

    String imageBaseUrl = "http://stays.example/Images/RoomImages/";
    String imageName = null;


    public RoomDataRowItem(Context context) {
        super(context);
    }

    public RoomDataRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomDataRowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomDataRowItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only the book button uses this listener, so other ids are ignored.
        switch (id) {

            case R.id.room_booknow:
                ((MyRoomDetailsDataActivity) getContext()).openRoomBooking(room);
                break;

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        roomImage = (ImageView) findViewById(R.id.roomsimages);
        nameText = (TextView) findViewById(R.id.bedroom_name_txt);
        dailyPriceText = (TextView) findViewById(R.id.onedayprice);
        aboutText = (TextView) findViewById(R.id.about_hometxt);
        guestsText = (TextView) findViewById(R.id.noofguests);
        bathroomText = (TextView) findViewById(R.id.bathroom);

        bedTypeText = (TextView) findViewById(R.id.bedtype);
        weeklyPriceText = (TextView) findViewById(R.id.weeklyprice);
        monthlyPriceText = (TextView) findViewById(R.id.monthlyprice);
        bookButton = (Button) findViewById(R.id.room_booknow);


        // The light font is applied only to the description. The other texts keep the layout's
        // typeface.
        Typeface lightFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/AirbnbCereal-Light.ttf");

        aboutText.setTypeface(lightFont);

        bookButton.setOnClickListener(this);
        // SET LISTENERS

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public void setContent(RoomInfo room) {

        this.room = room;
        // The image file name is taken from the room details id, not from an image field. For
        // example, id "12" loads the RoomImages prefix followed by "12".
        imageName = room.getRoomDetailsId();


        nameText.setText(room.getBedroomName());
        dailyPriceText.setText(room.getOneDayPrice());
        aboutText.setText(room.getRoomDescription());
        // A leading space is added, so 2 guests shows " 2 persons".
        guestsText.setText(" " + room.getNumberOfGuests() + " persons");
        bathroomText.setText("Bathroom : " + room.getBathroomTypeName());
        bedTypeText.setText("BedType : " + room.getBedTypeName());
        // Weekly and monthly prices get a " Rs." suffix, so 5000 shows "5000 Rs.". The daily price
        // above is shown unchanged.
        weeklyPriceText.setText(room.getOneWeekPrice() + " Rs.");
        monthlyPriceText.setText(room.getOneMonthPrice() + " Rs.");


        // load the image with placeholder and error drawables
        Picasso.with(getContext())
                .load(imageBaseUrl + imageName).placeholder(R.drawable.myhome)
                .error(R.drawable.logo)
                .into(roomImage);

        // turn on the image loader's debug indicators
        Picasso.with(getContext()).setIndicatorsEnabled(true);


    }
}
