/*
 * List row for a home linked to a guru, showing title, address and first image. The map button is
 * routed to onClick, which calls openLocationMap. A tap anywhere else on the row calls openHome.
 * Both handlers cast the Context to GuruHomes and pass the home that setContent last stored.
 * setContent must therefore run after inflation and before any click.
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
import com.veltero.parshantpc.homestay.GuruHomes;
import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.HomeDetails;

public class GuruHomesItems extends LinearLayout implements View.OnClickListener {

    TextView titleText;
    TextView addressText;
    HomeDetails home;
    ImageView homeImage;
    Button mapButton;

    /**
     * The first image name from the home is appended directly to this prefix to form the Picasso
     * URL.
     */
    String imageBaseUrl = "http://stays.example/Images/HomeImages/";
    String imageName = null;


    public GuruHomesItems(Context context) {
        super(context);
    }

    public GuruHomesItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuruHomesItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuruHomesItems(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only the map button is wired to this listener, so other ids fall through without action.
        if(id == R.id.location_map_btn)
        {
            ((GuruHomes) getContext()).openLocationMap(home);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        titleText = (TextView) findViewById(R.id.home_title2);
        addressText = (TextView) findViewById(R.id.address2);
        homeImage = (ImageView) findViewById(R.id.homeimages2);
        mapButton = (Button) findViewById(R.id.location_map_btn);
        // The button uses this class's onClick. The row itself gets a separate listener below.
        mapButton.setOnClickListener(this);

        // SET LISTENERS

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               ((GuruHomes) getContext()).openHome(home);
            }
        });
    }

    public void setContent(HomeDetails home) {

        this.home = home;

        // A placeholder shows while the image downloads, and the user drawable replaces it if
        // loading fails.
        imageName = home.getFirstImage();

        titleText.setText(home.getTitle());
        addressText.setText(home.getAddress());


        // load the image with placeholder and error drawables
        Picasso.with(getContext())
                .load(imageBaseUrl + imageName).placeholder(R.drawable.myhome)
                .error(R.drawable.user)
                .into(homeImage);


    }
}
