/*
 * List row that shows one guru's details and picture. onFinishInflate finds the views and applies
 * the asset font to every text field. It also sends the direction button to this class's onClick
 * and whole-row taps to openGuru. setContent stores the guru, fills the texts and loads the
 * picture with Picasso. Both click paths cast the view's Context to GuruActivity, so the row must
 * be inflated by that activity.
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
import com.veltero.parshantpc.homestay.GuruActivity;
import com.veltero.parshantpc.homestay.R;
import com.veltero.parshantpc.homestay.models.GuruInfo;

public class GuruDataItems extends LinearLayout implements View.OnClickListener {

    TextView nameText;
    TextView ashramText;
    TextView contactText;
    TextView addressText;
    TextView nearHomesText;
    GuruInfo guru;
    Button directionButton;
    ImageView guruImage;

    /**
     * The image name is appended with no separator, so "a.jpg" becomes this prefix followed by
     * "a.jpg".
     */
    String imageBaseUrl = "http://stays.example/Images/GuruImages/";
    String imageName = null;


    public GuruDataItems(Context context) {
        super(context);
    }

    public GuruDataItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuruDataItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuruDataItems(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {



        int id = v.getId();

        // Only the direction button is registered with this listener. Row taps are handled by the
        // anonymous listener in onFinishInflate.
        if(id == R.id.getdirectionbtn)
        {
            ((GuruActivity) getContext()).openDirections(guru);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // FIND VIEWS
        nameText = (TextView) findViewById(R.id.guruname_text);
        ashramText = (TextView) findViewById(R.id.aashram_text);
        contactText = (TextView) findViewById(R.id.contact_text);
        addressText = (TextView) findViewById(R.id.address_text);
        nearHomesText = (TextView) findViewById(R.id.nearHomes);
        directionButton = (Button) findViewById(R.id.getdirectionbtn);
        guruImage = (ImageView) findViewById(R.id.guruImage);

        directionButton.setOnClickListener(this);
        // SET LISTENERS

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuruActivity) getContext()).openGuru(guru);
            }
        });

        // The font file is loaded from assets again each time a row is inflated.
        Typeface xeroxFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/xerox.ttf");

        nameText.setTypeface(xeroxFont);
        ashramText.setTypeface(xeroxFont);
        contactText.setTypeface(xeroxFont);
        addressText.setTypeface(xeroxFont);
        nearHomesText.setTypeface(xeroxFont);

    }

    /**
     * Must follow onFinishInflate, because all target views are looked up there. The stored guru
     * is what both click handlers later pass on.
     */
    public void setContent(GuruInfo guru) {

        this.guru = guru;

        imageName = guru.getGuruImage();

        nameText.setText(guru.getGuruName());
        ashramText.setText(guru.getAshramName());
        contactText.setText(guru.getContactNo());
        addressText.setText(guru.getAddress());
        // A fixed label goes before the value, so 3 shows as "Near Homes : 3".
        nearHomesText.setText("Near Homes : " + guru.getNearHomes());

        // load the image with placeholder and error drawables
        Picasso.with(getContext())
                .load(imageBaseUrl + imageName).placeholder(R.drawable.myhome)
                .error(R.drawable.user)
                .into(guruImage);



    }
}
