/*
 * List row for one of the user's properties. It shows the home title and two dates, and holds a
 * nested GridView of that property's rooms. onFinishInflate finds the views and sets a row click
 * that passes the stored property to openProperty on the MyProperty activity, which must be the
 * Context. setContent stores the property and gives the grid a new PropertyRoomsAdapter built from
 * its room list.
 */
package com.veltero.parshantpc.homestay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltero.parshantpc.homestay.MyProperty;
import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.adapter.PropertyRoomsAdapter;
import com.veltero.parshantpc.homestay.models.HomeListing;

public class MyPropertyItems extends LinearLayout implements View.OnClickListener {

    TextView homeTitleText;
    TextView checkInText;
    TextView checkOutText;
    HomeListing property;


    String imageName = null;
    String imageBaseUrl = "http://stays.example/Images/HomeImages/";
    String homeImageName = null;
    String isApproved = null;

    GridView gridView;

    public MyPropertyItems(Context context) {
        super(context);
    }

    public MyPropertyItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPropertyItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyPropertyItems(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        homeTitleText = (TextView) findViewById(R.id.home_title);
        checkInText = (TextView) findViewById(R.id.checkInTime);
        checkOutText = (TextView) findViewById(R.id.checkOutTime);
        gridView = (GridView) findViewById(R.id.mygrid);
        // SET LISTENERS

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyProperty) getContext()).openProperty(property);
            }
        });
    }

    public void setContent(HomeListing property) {

        this.property = property;

        homeImageName = property.getImageName();
        isApproved = property.getIsApproved();

        // A new adapter is built on every setContent call, so a recycled row shows only the new
        // property's rooms.
        PropertyRoomsAdapter propertyRoomsAdapter = new PropertyRoomsAdapter(getContext(), property.getRooms());
        gridView.setAdapter(propertyRoomsAdapter);

        // A label prefix is added, so a title "Pine Lodge" shows "Home Name : Pine Lodge".
        homeTitleText.setText("Home Name : " + property.getHomeTitle());
        // The created-on date goes into checkInText and the last-accessed date into checkOutText.
        checkInText.setText(property.getCreatedOn());
        checkOutText.setText(property.getLastAccessed());


    }
}
