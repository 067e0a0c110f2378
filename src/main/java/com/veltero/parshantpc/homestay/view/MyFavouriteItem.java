/*
 * List row for a favourited home, showing title with a counter, address and image. It does not
 * handle clicks. onFinishInflate finds the three views, and setContent fills them and starts a
 * Picasso load. setContent must come after inflation, because the views are null before that.
 */
package com.veltero.parshantpc.homestay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.HomeSummary;

public class MyFavouriteItem extends LinearLayout {

    TextView titleText;
    TextView addressText;
    HomeSummary favourite;
    ImageView image;

    /**
     * The home's image name is appended directly to this prefix to build the load URL.
     */
    String imageBaseUrl = "http://stays.example/Images/HomeImages/";
    String imageName = null;

    String profileBaseUrl = "http://stays.example/Images/ProfileImages/";

    public MyFavouriteItem(Context context) {
        super(context);
    }

    public MyFavouriteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFavouriteItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyFavouriteItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * counter is added to the title after a space, so "Pine Lodge" with counter 2 shows "Pine
     * Lodge 2".
     */
    public void setContent(HomeSummary favourite, int counter) {

        this.favourite = favourite;

        // Kept in a field as well as used at once for the URL below.
        imageName = favourite.getImageName();

        // The counter is added as text, not as a number, so a counter of 0 still shows.
        titleText.setText(favourite.getHomeTitle()+" "+ counter);
        addressText.setText(favourite.getAddress());

        // load the image with placeholder and error drawables
        Picasso.with(getContext())
                .load(imageBaseUrl + imageName).placeholder(R.drawable.myhome)
                .error(R.drawable.himhompics)
                .into(image);
    }

    /**
     * Finds the views that setContent writes to. Until this runs, calling setContent would fail on
     * null views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        titleText = (TextView) findViewById(R.id.home_title);
        addressText = (TextView) findViewById(R.id.address);
        image = (ImageView) findViewById(R.id.image_name);

    }


}
