/*
 * Shows the logged-in user's bookings in a list. onCreate reads the user id and name from the
 * "Login" preferences and binds a BookingAdapter to the bookings list. Each onResume calls
 * fetchBookings, which opens a progress dialog and posts the user id under request code 11;
 * without a connection it shows an alert that leads back to MainActivity. onResponse parses the
 * reply's "response" array into Booking objects inside that same list, so the adapter keeps
 * showing it without being rebuilt. It then sets the user name and dismisses the dialog. A missing
 * user id brings up a login prompt instead of the parse.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.adapter.BookingAdapter;
import com.veltero.parshantpc.homestay.models.Booking;
import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBookingActivity extends AppCompatActivity implements ApiCallback {
    LinearLayout backToHomeLayout;
    TextView userNameView;
    BookingAdapter bookingAdapter;
    ListView bookingList;
    ProgressDialog progressDialog;
    /**
     * Stays null when no user id is stored; onResponse checks it to choose between the login
     * prompt and parsing the reply.
     */
    String userId = null;
    String userName = null;
    /**
     * The adapter is built on this list in onCreate; it is cleared and refilled in place and never
     * reassigned, so the adapter stays bound to it.
     */
    List<Booking> bookings;

    private void fetchBookings() {

        // Without a connection no request is made and no progress dialog is opened; the only way
        // out of the non-cancelable alert is OK, which starts MainActivity.
        if (ConnectionChecker.isConnected(this)) {

            // Kept in a field so that onResponse or onResponseWithCount can dismiss it when the
            // reply comes back.
            progressDialog = ProgressDialog.show(MyBookingActivity.this, "", "Please wait...");

            Map<String, String> postParams = new TreeMap<>();
            postParams.put("user_id", userId);
            // Request code 11 ties this call to the branch in onResponse; the user id posted here
            // is null if nothing was stored at login.
            new ApiRequestTask(MyBookingActivity.this, "index.php/Booking/mybookingMobile", 11, postParams, MyBookingActivity.this);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please Check your connection ! ");
            builder.setCancelable(false);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onResponse(String responseJson, int requestCode) {
        // Replies with any other request code are ignored entirely, including the user-name update
        // and the dialog dismissal below.
        if (requestCode == 11) {

            // The "Nothing posted" marker only adds a toast; execution still continues to the
            // login check and the parse below.
            if (responseJson.contains("Nothing posted")) {

                Toast.makeText(getApplicationContext(), "sorry no data", Toast.LENGTH_LONG).show();

            }
            // A null user id means nothing was stored at login, so the reply is not parsed and the
            // user may go to LoginActivity, with a "backtobooking" extra naming this screen, or to
            // MainActivity.
            if (userId == null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MyBookingActivity.this);
                builder.setTitle("Sorry You need to login");
                builder.setMessage("If you want to login , Please press login");
                builder.setCancelable(false);
                builder.setPositiveButton("LOGIN", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        i.putExtra("backtobooking", "backtobooking");
                        startActivity(i);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }
                });

                AlertDialog alert= builder.create();
                alert.show();
            } else {

                try {
                    // Expects an object whose "response" key is an array; the string form of each
                    // element goes to the Booking constructor. If the key is missing or not an
                    // array, the exception is printed and the list keeps its earlier rows, because
                    // the clear is never reached.
                    JSONObject bookingDataObject = new JSONObject(responseJson);
                    JSONArray bookingData = bookingDataObject.getJSONArray("response");
                    // drop the bookings of an earlier load before adding the new ones
                    bookings.clear();

                    for (int i = 0; i < bookingData.length(); i++) {
                        Booking booking = new Booking(bookingData.getString(i));
                        bookings.add(booking);
                        // Notifying inside the loop redraws after every add; with three bookings
                        // the adapter is told three times, and the last call covers the full list.
                        bookingAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs on both branches, so the stored name shows even while the login prompt is up;
            // the dialog dismissed here is the one fetchBookings opened before sending the
            // request.
            userNameView.setText(userName);
            progressDialog.dismiss();

        }



    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int responseCount) {
        // A counted reply only closes the progress dialog; the list and the name are left as they
        // are.
        progressDialog.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);


        // The "Login" preferences supply user_id and u_name; each comes back null when its key is
        // absent.
        SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
        userId = pref.getString("user_id", null);
        userName=pref.getString("u_name",null);

        //for status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // setStatusBarColor exists only from Lollipop on, hence the version check; the flag
            // lets the window draw the bar background so that the color takes effect.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.loginstatusbar));

        }

        bookingList = (ListView) findViewById(R.id.mybookinglist);
        userNameView=(TextView) findViewById(R.id.user_name);

        View.OnClickListener backToHomeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);

            }
        };

        backToHomeLayout = (LinearLayout) findViewById(R.id.layout_backtohome);
        backToHomeLayout.setOnClickListener(backToHomeListener);

        // Created here, before onResume's first fetch, because onResponse clears and fills this
        // list and notifies this adapter.
        bookings = new ArrayList<>();
        bookingAdapter = new BookingAdapter(MyBookingActivity.this,bookings);
        bookingList.setAdapter(bookingAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the list every time the screen comes back, for example
        // after LoginActivity; the clear in onResponse keeps reloads from duplicating rows.
        fetchBookings();
    }
}
