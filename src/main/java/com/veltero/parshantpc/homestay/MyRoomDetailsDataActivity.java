/*
 * Shows the rooms of one home and lets the user start booking a chosen room. onCreate takes the
 * home reply JSON and the check-in and check-out dates from the intent extras, opens a
 * non-cancelable progress dialog and runs RoomDetailsTask. The task's onPostExecute fills the
 * rooms list from the "roomsetails" array and closes the dialog, while onCreate reads the home
 * title from "homedetails". openRoomBooking hands the room and home data to BookingPage.
 * onResponse treats request code 12 as a booking reply and shows a result toast, and
 * onResponseWithCount reports a failure.
 */
package com.veltero.parshantpc.homestay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.adapter.RoomsAdapter;
import com.veltero.parshantpc.homestay.models.RoomInfo;
import com.veltero.parshantpc.homestay.network.ApiCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRoomDetailsDataActivity extends AppCompatActivity implements ApiCallback {
    private SimpleDateFormat dateFormat;
    /**
     * Home reply JSON from the "res" extra; RoomDetailsTask parses it again, and it is passed on
     * to BookingPage.
     */
    String responseJson = null;
    String selectedRoomType = null;
    String roomDetailsId = null;
    String homeTitle = null;
    String bedroomName = null;
    String selectedRoomPrice = null;
    String selectedRoomCapacity = null;
    String homeDetailsJson = null;
    String guestCount = null;
    int pageIndex = 0;
    int roomCounter = 0;
    String roomName = null;
    String roomAddress = null;
    String roomCity = null;
    ListView roomsList;
    RoomsAdapter roomAdapter;
    List<RoomInfo> rooms;
    private ProgressDialog progressDialog;
    String userId = null;
    String bookingUrl = "http://www.bookings.example/index.php/Booking/booknowmobile";
    String pendingBookingId = null;

    String responseBody = null;
    String bookingStatus = null;
    private RoomDetailsTask detailsTask = null;
    String checkInDate = null;
    String checkOutDate = null;

    /**
     * Stores the picked room's id, bedroom name and guest count in fields before sending them;
     * BookingPage receives the bedroom name under "two" and the home title under "one".
     */
    public void openRoomBooking(RoomInfo roomObj) {

        roomDetailsId = roomObj.getRoomDetailsId();
        bedroomName = roomObj.getBedroomName();
        guestCount = roomObj.getNumberOfGuests();

        Intent i = new Intent(getApplicationContext(), BookingPage.class);
        i.putExtra("roomdetails", roomDetailsId);
        i.putExtra("No_Of_Guests_str", guestCount);
        i.putExtra("res", responseJson);
        i.putExtra("user_id", userId);
        i.putExtra("two", bedroomName);
        i.putExtra("one", homeTitle);
        i.putExtra("CheckIn",checkInDate);
        i.putExtra("CheckOut", checkOutDate);
        startActivity(i);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Any other code gets a server-error toast, but the dialog is still dismissed at the end.
        if (requestCode == 12) {
            responseBody = response;

            try {
                JSONObject responseObj = new JSONObject(responseBody);

                // Each pass reads the same "response" key, so bookingStatus ends as that single
                // value; if the key is missing, the exception leaves bookingStatus unchanged.
                for (int i = 0; i < responseObj.length(); i++) {

                    bookingStatus = responseObj.getString("response");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The checks run in order on the raw body: "Nothing posted", then "roomnotavailable",
            // then the parsed status, so a body containing both markers takes the first branch.
            if (responseBody.contains("Nothing posted")) {
                Toast.makeText(getApplicationContext(), "Please fill all data", Toast.LENGTH_LONG).show();
            } else if (responseBody.contains("roomnotavailable")) {

                LayoutInflater inflater = getLayoutInflater();
                // The custom layout is shown as a long toast, and a Handler cancels it 4000 ms
                // later.
                View layout = inflater.inflate(R.layout.oops_fail_toast, (ViewGroup) findViewById(R.id.oopsfailuretoast));
                TextView text = (TextView) layout.findViewById(R.id.mytoasti);
                text.setText("No room Available");

                final Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 4000);

                // Starting MainActivity here does not finish this activity, so back navigation can
                // return to it.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);

                Toast.makeText(getApplicationContext(), "Rooms are not available", Toast.LENGTH_LONG).show();


            } else if ("bookingdone".equalsIgnoreCase(bookingStatus)) {

                // Success is recognized only through the parsed "response" value "bookingdone",
                // compared ignoring case.
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.content_custom_toast, (ViewGroup) findViewById(R.id.mytoast));

                TextView text = (TextView) layout.findViewById(R.id.successfully);
                text.setText("Booking Done");
                final Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 4000);

                Toast.makeText(getApplicationContext(), "Check your mail", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "somthing went wrong with data ! ", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Server side error ! ", Toast.LENGTH_LONG).show();
        }
        // Dismissing a dialog that is no longer showing has no effect, so this is harmless after
        // RoomDetailsTask has closed it.
        progressDialog.dismiss();

    }


    @Override
    public void onResponseWithCount(String response, int requestCode, int responseCount) {

        // Any counted reply is treated as a failure: a custom toast, a plain toast and a jump to
        // MainActivity.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.oops_fail_toast, (ViewGroup) findViewById(R.id.oopsfailuretoast));
        TextView text = (TextView) layout.findViewById(R.id.mytoasti);
        text.setText("Your Task Failed");

        final Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);

        Toast.makeText(getApplicationContext(), "Sorry Task Failed", Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_room_details_data);

        roomsList = (ListView) findViewById(R.id.roomsdetailslistview);
        // Without extras, responseJson stays null: the task skips the list, and the parse below
        // throws into the catch, leaving homeTitle null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            responseJson = extras.getString("res");
            checkInDate = extras.getString("CheckIn");
            checkOutDate = extras.getString("CheckOut");
        }

        dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.US);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.loginstatusbar));

        }

        SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
        userId = pref.getString("user_id", null);
        rooms = new ArrayList<>();
        roomAdapter = new RoomsAdapter(this, rooms);
        roomsList.setAdapter(roomAdapter);

        // This dialog cannot be cancelled. It is dismissed at the end of
        // RoomDetailsTask.onPostExecute, and again by the booking reply's callbacks.
        progressDialog = ProgressDialog.show(MyRoomDetailsDataActivity.this, "", "Please wait....");
        progressDialog.setCancelable(false);

        // Started before the title parse below; doInBackground only returns responseJson, and the
        // list is filled in onPostExecute on the main thread after onCreate returns.
        detailsTask = new RoomDetailsTask(MyRoomDetailsDataActivity.this);
        detailsTask.execute();


        try {
            // "homedetails" holds JSON text that is parsed again to read "home_title"; each loop
            // pass reads the same key, so only the last value matters.
            JSONObject responseObject = new JSONObject(responseJson);
            for (int i = 0; i < responseObject.length(); i++) {

                homeDetailsJson = responseObject.getString("homedetails");

            }
            JSONObject homeDetails = new JSONObject(homeDetailsJson);

            for (int j = 0; j < responseObject.length(); j++) {

                homeTitle = homeDetails.getString("home_title");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //ASYNCTASK CLASS
    public class RoomDetailsTask extends AsyncTask {
        Context context;

        public RoomDetailsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // No background work is done; the already received JSON is simply handed to
            // onPostExecute.
            return responseJson;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A null reply skips the list but still dismisses the dialog.
            if (responseJson != null) {

                // fill the room list
                try {

                    JSONObject roomsResultObj = new JSONObject(responseJson);
                    // Each element of the "roomsetails" array becomes a RoomInfo built from its
                    // string form; the adapter is notified after each add.
                    JSONArray roomArray = roomsResultObj.getJSONArray("roomsetails");

                    for (int i = 0; i < roomArray.length(); i++) {
                        RoomInfo room = new RoomInfo(roomArray.getString(i));
                        rooms.add(room);
                        roomAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Closes the dialog from onCreate whether parsing succeeded, failed or was skipped.
            progressDialog.dismiss();
        }
    }

}
