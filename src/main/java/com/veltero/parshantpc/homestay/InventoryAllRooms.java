/*
 * Lists a host's inventory rooms and lets the user open a room's home page, delete a room, edit it
 * or start a booking for it. Rooms are fetched on every onResume through loadAllRooms, and the
 * reply comes back to onResponse, which rebuilds the list shown by the adapter. The edit, delete
 * and booking actions each send their own request. Each action stores the chosen ids in the roomId
 * and homeId fields, and the branch in onResponse that handles the reply reads them back. Every
 * request shows progressDialog first, and both callbacks dismiss it, so a reply is expected only
 * after one of these requests.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.adapter.InventoryRoomsAdapter;
import com.veltero.parshantpc.homestay.models.RoomDetails;
import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;
import com.veltero.parshantpc.homestay.network.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own ApiCallback, so the results of every ApiRequestTask started here arrive
 * in onResponse, where the integer request type selects the branch.
 */
public class InventoryAllRooms extends AppCompatActivity implements ApiCallback {

    ListView roomListView;
    /**
     * This is the same list object handed to the adapter, so clearing it or adding to it, followed
     * by notifyDataSetChanged, is what changes the rows on screen.
     */
    List<RoomDetails> rooms;
    InventoryRoomsAdapter roomAdapter;
    /**
     * Read from the "Login" preferences in onCreate and null when none is stored; it is sent with
     * every request and checked in the room-list branch of onResponse.
     */
    String userId = null;
    String roomsResponse = null;
    String roomDetailsJson = null;
    String homeId = null;
    /**
     * Holds the room of the most recent action. deleteRoom has no parameter and relies on
     * confirmDeleteRoom having set it, and the edit branch overwrites it with the server's
     * room_details_id.
     */
    String roomId = null;
    /**
     * This field and the ones below it up to bedTypeId buffer the room fields parsed from an edit
     * reply until they are copied into the edit screen's intent.
     */
    String bedroomName = null;
    String guestCount = null;
    String roomDescription = null;
    String oneDayPrice = null;
    String oneWeekPrice = null;
    String oneMonthPrice = null;
    String homeResponse = null;
    String bathroomTypeName = null;
    String bedTypeName = null;
    String bathroomTypeId = null;
    String bedTypeId = null;
    /**
     * This field and the ones below it hold the home fields from a booking reply, with a fallback
     * when a key is absent, until they are forwarded as extras.
     */
    String homeTitle = null;
    String homeName = null;
    String homeAddress = null;
    String totalRooms = null;
    String capacity = null;
    String facilities = null;
    String coupleAllowed = null;
    String maleAllowed = null;
    String familyAllowed = null;
    String femaleAllowed = null;
    String studentAllowed = null;

    /**
     * Only one dialog reference is kept; each request replaces it and each reply dismisses the one
     * currently stored.
     */
    private ProgressDialog progressDialog;

    /**
     * Sends user_id with request type 14. When userId is null the request still goes out, and the
     * login prompt is raised only when the reply arrives. When offline it shows an alert that
     * can't be cancelled, and its OK button opens MainActivity.
     */
    private void loadAllRooms() {
        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            Map<String, String> params = new TreeMap<>();
            params.put("user_id", userId);
            // The number passed here must match the case in onResponse that parses this reply.
            new ApiRequestTask(this, "Inventory/mobileinventoryData", 14, params, this);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please Check your connection ! ");
            builder.setCancelable(false);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent goHome = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(goHome);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * No network call is made; the room's home id is passed under the "homedetailsid" key and is
     * also left in homeId.
     */
    public void openHomeDescription(RoomDetails roomDetails){
        homeId = roomDetails.getHomeDetailsId();
        Intent openHomeDescription = new Intent(getApplicationContext(), HomeDescriptionPage.class);
        openHomeDescription.putExtra("homedetailsid",homeId);
        startActivity(openHomeDescription);
    }


    /**
     * Uses whatever roomId was last stored, so it must follow confirmDeleteRoom; its only caller
     * here is that dialog's Yes button. The reply arrives as type 80.
     */
    public void deleteRoom(){
        if (ConnectionChecker.isConnected(this)){
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            Map<String, String> params = new TreeMap<>();
            params.put("room_details_id", roomId);
            params.put("user_id", userId);
            new ApiRequestTask(this, "Inventory/mobileRoomDelete", 80, params, this);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please Check your connection ! ");
            builder.setCancelable(false);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent goHome = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(goHome);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * roomId is stored before the dialog opens so that the Yes handler's deleteRoom call sends
     * this room. NO only cancels the dialog and sends nothing.
     */
    public void confirmDeleteRoom(RoomDetails roomDetails){
        roomId = roomDetails.getRoomDetailsId();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("YOU WANT TO DELETE THIS ROOM ?");
        builder.setMessage("Press 'YES' for DELETE")
                .setCancelable(false)
                .setIcon(R.drawable.logo2)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        deleteRoom();
                    }
                })

                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Requests the stored details of one room as type 81; the reply's fields are copied into the
     * intent that opens the room edit screen.
     */
    public void openRoomEdit(RoomDetails roomDetails){
        roomId = roomDetails.getRoomDetailsId();
        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            Map<String, String> params = new TreeMap<>();
            params.put("user_id", userId);
            params.put("room_details_id", roomId);
            new ApiRequestTask(this, "Inventory/mobileroomEdit", 81, params, this);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please Check your connection ! ");
            builder.setCancelable(false);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent goHome = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(goHome);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Both ids are stored, but only homeId is sent. roomId is kept so the booking branch of
     * onResponse can pass it on with the home data.
     */
    public void openRoomBooking(RoomDetails roomDetails){
        homeId = roomDetails.getHomeDetailsId();
        roomId = roomDetails.getRoomDetailsId();
        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            Map<String, String> params = new TreeMap<>();
            params.put("user_id", userId);
            params.put("home_details_id", homeId);
            new ApiRequestTask(this, "Inventory/newInventoryBookingMobile", 84, params, this);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please Check your connection ! ");
            builder.setCancelable(false);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent goHome = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(goHome);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list starts empty here. Loading waits for onResume, so it runs on first display and
        // again every time the user returns from the edit, booking or description screens.
        setContentView(R.layout.activity_inventory_all_rooms);
        roomListView = (ListView) findViewById(R.id.inventory_allrooms_list);

        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        userId = preferences.getString("user_id", null);

        rooms = new ArrayList<>();
        roomAdapter = new InventoryRoomsAdapter(this, rooms);
        roomListView.setAdapter(roomAdapter);
    }


    @Override
    protected void onResume(){
        super.onResume();
        // Reloads on every resume, so changes made on the edit screen show up when the user comes
        // back.
        loadAllRooms();
    }

    // Request types: 14 room list, 80 room delete, 81 room edit data, 84 booking data
    @Override
    public void onResponse(String response, int type) {
        // Dismissed before the switch, so the spinner closes even for a reply that no branch
        // parses.
        progressDialog.dismiss();
        switch (type) {
            case 14:{
                // Only a toast is shown and nothing returns, so the parsing below still runs on
                // this reply.
                if (response.contains("Nothing posted")){
                    Toast.makeText(getApplicationContext(), "sorry no data", Toast.LENGTH_LONG).show();
                }
                if (userId !=null){
                    try {
                        // The outer object's "response" value is parsed again as JSON, and its
                        // "roomdetails" entry is then read as an array.
                        roomsResponse = new JSONObject(response).getString("response");
                        JSONObject jsonObject = new JSONObject(roomsResponse);
                        roomDetailsJson = jsonObject.getString("roomdetails");
                        JSONArray roomDetailsArray = jsonObject.getJSONArray("roomdetails");
                        // drop the rooms of an earlier load before adding the new ones
                        rooms.clear();
                        for (int i = 0; i < roomDetailsArray.length(); i++) {
                            // Each array element is passed to RoomDetails as its string form. If
                            // one element fails, the rooms added so far stay listed and the rest
                            // are skipped.
                            RoomDetails room = new RoomDetails(roomDetailsArray.getString(i));
                            rooms.add(room);
                            // The adapter is notified after every single add, not once at the end
                            // of the loop.
                            roomAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no stored user, the list isn't parsed. LOGIN opens LoginActivity with
                    // the "backtobooking" extra, and NO opens MainActivity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Sorry You need to login");
                    builder.setMessage("If you want to login , Please press login");
                    builder.setCancelable(false);
                    builder.setPositiveButton("LOGIN", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent goToLogin=new Intent(getApplicationContext(),LoginActivity.class);
                            goToLogin.putExtra("backtobooking", "backtobooking");
                            startActivity(goToLogin);
                        }

                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent goHome = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(goHome);
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            }

            // The error markers are found by substring search, so a body containing
            // "nothingposted" or "noData" anywhere takes these branches before any parsing.
            case 81: {
                if (response.contains("nothingposted")) {
                    Toast.makeText(getApplicationContext(), "Please fill valid and all data", Toast.LENGTH_LONG).show();
                } else if (response.contains("noData")) {
                    Toast.makeText(getApplicationContext(), "No data found for this room ", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        homeResponse = new JSONObject(response).getString("response");
                        JSONObject jsonObject = new JSONObject(homeResponse);
                        // The loop runs once per key of the object, but every pass reads the same
                        // keys, so the fields end with the values from the first pass. A missing
                        // key throws and falls into the catch.
                        for (int i = 0; i < jsonObject.length(); i++) {
                            roomId = jsonObject.getString("room_details_id");
                            bedroomName = jsonObject.getString("bedroom_name");
                            guestCount = jsonObject.getString("number_of_guests");
                            roomDescription = jsonObject.getString("room_description");
                            oneDayPrice = jsonObject.getString("onedayprice");
                            oneWeekPrice = jsonObject.getString("oneweekprice");
                            oneMonthPrice = jsonObject.getString("onemonthprice");
                            bathroomTypeName = jsonObject.getString("bathroom_type_name");
                            bedTypeName = jsonObject.getString("bedtype_name");
                            bathroomTypeId = jsonObject.getString("bathroom_type_id");
                            bedTypeId = jsonObject.getString("bedtype_id");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "No data found for this room ", Toast.LENGTH_LONG).show();
                        // This break leaves the switch from inside the catch, so the edit screen
                        // isn't opened with partly filled fields.
                        break;
                    }
                    Intent goToRoomEdit = new Intent(getApplicationContext(), InventoryRoomEditActivity.class);
                    goToRoomEdit.putExtra("bedroom_name", bedroomName);
                    goToRoomEdit.putExtra("number_of_guests", guestCount);
                    goToRoomEdit.putExtra("room_description", roomDescription);
                    goToRoomEdit.putExtra("onedayprice", oneDayPrice);
                    goToRoomEdit.putExtra("oneweekprice", oneWeekPrice);
                    goToRoomEdit.putExtra("onemonthprice", oneMonthPrice);
                    goToRoomEdit.putExtra("bathroom_type_name", bathroomTypeName);
                    goToRoomEdit.putExtra("bedtype_name", bedTypeName);
                    goToRoomEdit.putExtra("bathroom_type_id", bathroomTypeId);
                    goToRoomEdit.putExtra("bedtype_id", bedTypeId);
                    // At this point roomId holds the id returned by the server, not the one stored
                    // by openRoomEdit.
                    goToRoomEdit.putExtra("room_details_id", roomId);
                    startActivity(goToRoomEdit);
                }
                break;
            }
            // The checks run in order, so a body containing "nothingposted" or "notfound" never
            // reaches the "deleted" test. Any other body gets the generic toast.
            case 80: {
                if (response.contains("nothingposted")) {
                    Toast.makeText(getApplicationContext(), "Nothing Posted", Toast.LENGTH_LONG).show();
                } else if (response.contains("notfound")) {
                    Toast.makeText(getApplicationContext(), "Not Found", Toast.LENGTH_LONG).show();
                } else if (response.contains("deleted")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("You successfully delete this room");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // Starts a new instance of this activity, which reloads the list in
                            // its onResume, in place of the current one.
                            Intent backToAllRooms = new Intent(getApplicationContext(), InventoryAllRooms.class);
                            backToAllRooms.putExtra("backtobooking","backtobooking");
                            startActivity(backToAllRooms);
                            // Finishing the current instance keeps the Back button from returning
                            // to the list that still shows the deleted room.
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Error message", Toast.LENGTH_LONG).show();
                }
                break;
            }

            // There is no check for an error marker here, so only a JSONException from the outer
            // parse or the reparse of "response" stops the booking screen from opening.
            case 84: {
                try {
                    homeResponse = new JSONObject(response).getString("response");

                    JSONObject jsonObject = new JSONObject(homeResponse);
                    // As in the edit branch, each pass reads the same keys. Keys that are absent
                    // fall back to the third argument instead of throwing.
                    for (int i = 0; i < jsonObject.length(); i++) {

                        homeTitle = JsonUtils.getStringOr(jsonObject, "home_title", "Default");
                        homeName = JsonUtils.getStringOr(jsonObject, "home_name", "Default");
                        // Fallbacks differ by field: "Default" for the titles and the student
                        // flag, "India" for the address, "0" for the counts and the other allowed
                        // flags, and "No facility" for facilities.
                        homeAddress = JsonUtils.getStringOr(jsonObject, "homeaddress", "India");
                        totalRooms = JsonUtils.getStringOr(jsonObject, "totalrooms", "0");
                        capacity = JsonUtils.getStringOr(jsonObject, "capacity", "0");
                        facilities = JsonUtils.getStringOr(jsonObject, "facilities", "No facility");
                        coupleAllowed = JsonUtils.getStringOr(jsonObject, "is_couple_allowed", "0");
                        maleAllowed = JsonUtils.getStringOr(jsonObject, "is_male_allowed", "0");
                        familyAllowed = JsonUtils.getStringOr(jsonObject, "is_family_allowed", "0");
                        femaleAllowed = JsonUtils.getStringOr(jsonObject, "is_female_allowed", "0");
                        studentAllowed = JsonUtils.getStringOr(jsonObject, "is_student_allowed", "Default");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "No data found for this home", Toast.LENGTH_LONG).show();
                    // Leaves the switch so that InventoryRoomBooking isn't started when parsing
                    // fails.
                    break;
                }

                Intent goToRoomBooking = new Intent(getApplicationContext(), InventoryRoomBooking.class);
                goToRoomBooking.putExtra("home_title", homeTitle);
                goToRoomBooking.putExtra("home_name", homeName);
                goToRoomBooking.putExtra("homeaddress", homeAddress);
                goToRoomBooking.putExtra("totalrooms", totalRooms);
                goToRoomBooking.putExtra("capacity", capacity);
                goToRoomBooking.putExtra("facilities", facilities);
                goToRoomBooking.putExtra("is_couple_allowed", coupleAllowed);
                goToRoomBooking.putExtra("is_male_allowed", maleAllowed);
                goToRoomBooking.putExtra("is_family_allowed", familyAllowed);
                goToRoomBooking.putExtra("is_female_allowed", femaleAllowed);
                goToRoomBooking.putExtra("is_student_allowed", studentAllowed);
                // The two ids come from the fields set in openRoomBooking, not from the reply.
                goToRoomBooking.putExtra("home_details_id", homeId);
                goToRoomBooking.putExtra("room_details_id", roomId);

                startActivity(goToRoomBooking);

                break;
            }
        }

    }

    /**
     * Only the progress dialog is dismissed here; the response and the count are ignored.
     */
    @Override
    public void onResponseWithCount(String response, int requestType, int count) {
        progressDialog.dismiss();
    }
}
