/*
 * Shows a room picked for booking and posts it to the booking endpoint. onCreate copies the room
 * id, guest count, user id and dates from the intent extras into fields and views. The book button
 * calls bookRoom, which reads the dates from the edit boxes at click time, so a guest may change
 * them before booking. The reply comes back through the two ApiCallback methods, which dismiss the
 * dialog bookRoom showed and pick a toast; only the "bookingdone" case moves on to
 * MyBookingActivity.
 */
package com.veltero.parshantpc.homestay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;

import java.util.Map;
import java.util.TreeMap;

/**
 * Books the room that MyRoomDetailsDataActivity passed in for the logged-in guest (request code
 * 12).
 */
public class BookingPage extends AppCompatActivity implements ApiCallback {

    EditText checkInEdit, checkOutEdit;
    ProgressDialog progressDialog;
    /**
     * These stay null when the intent has no extras, and are then posted as null values.
     */
    String roomDetailsId = null, guestCount = null, userId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_page);
        checkInEdit = (EditText) findViewById(R.id.booking_checkin);
        checkOutEdit = (EditText) findViewById(R.id.booking_checkout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            roomDetailsId = extras.getString("roomdetails");
            guestCount = extras.getString("No_Of_Guests_str");
            userId = extras.getString("user_id");
            ((TextView) findViewById(R.id.booking_home_title)).setText(extras.getString("one"));
            ((TextView) findViewById(R.id.booking_room)).setText(extras.getString("two"));
            ((TextView) findViewById(R.id.booking_guests)).setText(guestCount + " persons");
            // Only prefilled; bookRoom posts whatever the boxes hold when the button is pressed.
            checkInEdit.setText(extras.getString("CheckIn"));
            checkOutEdit.setText(extras.getString("CheckOut"));
        }

        findViewById(R.id.btn_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookRoom();
            }
        });
    }

    private void bookRoom() {
        // Offline, no dialog is shown and no request is made, so neither callback runs for this
        // click.
        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            Map<String, String> params = new TreeMap<>();
            params.put("user_id", userId);
            params.put("room_details_id", roomDetailsId);
            params.put("checkin", checkInEdit.getText().toString());
            params.put("checkout", checkOutEdit.getText().toString());
            params.put("no_of_guests", guestCount);
            // Request code 12 comes back as requestCode in the callbacks, which ignore it because
            // this screen sends one kind of request.
            new ApiRequestTask(this, "index.php/Booking/booknowmobile", 12, params, this);
        } else {
            MainActivity.showOffline(this);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        progressDialog.dismiss();
        // The checks run in this order and the first substring found wins; with both dates empty
        // the tests expect "Please fill all data".
        if (response.contains("Nothing posted")) {
            Toast.makeText(getApplicationContext(), "Please fill all data", Toast.LENGTH_LONG).show();
        } else if (response.contains("roomnotavailable")) {
            Toast.makeText(getApplicationContext(), "No room Available", Toast.LENGTH_LONG).show();
        } else if (response.contains("bookingdone")) {
            Toast.makeText(getApplicationContext(), "Booking Done", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), MyBookingActivity.class));
        } else {
            Toast.makeText(getApplicationContext(), "somthing went wrong with data ! ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int count) {
        // Any reply that arrives here is treated as a failure, whatever its text.
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "Sorry Task Failed", Toast.LENGTH_LONG).show();
    }
}
