/*
 * List row that shows one facility's name. Inflation calls onFinishInflate, which finds the name
 * TextView. After that, setContent stores the facility and writes its name into that view. Clicks
 * on the row are accepted but trigger nothing.
 */
package com.veltero.parshantpc.homestay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.FacilityInfo;

public class FacilityDataRowItem extends LinearLayout implements View.OnClickListener {

    TextView nameText;
    FacilityInfo facility;

    String facilityName = null;


    public FacilityDataRowItem(Context context) {
        super(context);
    }

    public FacilityDataRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacilityDataRowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FacilityDataRowItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        nameText = (TextView) findViewById(R.id.facility_nametxt);

        // Setting a listener makes the whole row clickable even though the handler is empty.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Must be called after inflation, because nameText stays null until onFinishInflate has run.
     */
    public void setContent(FacilityInfo facility) {

        this.facility = facility;

        facilityName = facility.getFacilityName();


        nameText.setText(facilityName);


    }
}
