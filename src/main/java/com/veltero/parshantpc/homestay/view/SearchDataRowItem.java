/*
 * Shows one search result row. After inflation it finds its child views and sets two click
 * handlers. setContent then fills in a HomeInfo's text and loads its home and profile images with
 * Picasso, joining fixed base URLs with the item's file names. Both handlers cast the context to
 * SearchData and pass it the stored item, so the row must live in that activity, and item stays
 * null until setContent runs.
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
import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.SearchData;
import com.veltero.parshantpc.homestay.models.HomeInfo;

public class SearchDataRowItem extends LinearLayout implements View.OnClickListener{
    ImageView homeImage;
    ImageView userImage;
    TextView title;
    TextView userName;
    TextView address;
    String homeImageBaseUrl = "http://homestay.example/Images/HomeImages/";
    String homeImageName = null;
    String profileImageBaseUrl = "http://homestay.example/Images/ProfileImages/";
    String profileImageName;
    Button locationMap;
    LinearLayout flipCard;


    HomeInfo item;
    public SearchDataRowItem(Context context) {
        super(context);
    }

    public SearchDataRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchDataRowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchDataRowItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
        // Only the map button uses this listener, and clicks on the row itself go to the separate
        // listener set in onFinishInflate, so this check passes only map taps.
        if(v.getId()==R.id.location_map){
            ((SearchData)this.getContext()).openMapsDirections(item);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lookups run here, not in the constructors, because the child views exist only after
        // inflation finishes, and setContent relies on these fields.
        flipCard = (LinearLayout)findViewById(R.id.flipcard);
        homeImage =(ImageView)findViewById(R.id.homeimages);
        userImage =(ImageView)findViewById(R.id.user_image);
        title=(TextView)findViewById(R.id.home_title);
        userName = (TextView)findViewById(R.id.user_name);
        address = (TextView)findViewById(R.id.address);
        locationMap = (Button)findViewById(R.id.location_map);
        locationMap.setOnClickListener(this);


        // A click on the whole row opens the item
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ((SearchData)getContext()).onItemClick(item);
            }
        });

    }


    public void setContent(HomeInfo item){
        this.item= item;
        homeImageName = item.getHomeImages();
        profileImageName = item.getUserImage();
        title.setText(item.getHomeTitle());
        userName.setText(item.getUserName());
        address.setText(item.getAddress());

        // The URL is the base plus the item's file name, so a name such as a.jpg loads from the
        // HomeImages folder. The placeholder shows while loading, and the error drawable shows if
        // the load fails.
        Picasso.with(getContext())
                .load(homeImageBaseUrl + homeImageName)
                .placeholder(R.drawable.myhome)
                .error(R.drawable.logo)
                .into(homeImage);

        Picasso.with(getContext())
                .load(profileImageBaseUrl + profileImageName)
                .placeholder(R.drawable.logo)
                .error(R.drawable.pro4)
                .into(userImage);
    }
}
