/*
 * Lists the user's own properties, split into approved and unapproved tabs. onResume calls
 * fetchProperties, which posts the user id to propertiesPath under request code 11. onResponse
 * reads a "response" object holding a "myrooms" array and a "userproperties" array, attaches each
 * room to the property with a matching home-details id, and sorts the properties into two lists by
 * their approval flag. The approved list is shown first; the two tab handlers recolor the tabs and
 * rebind the list view through showProperties. openProperty passes the chosen property's id to
 * HomeDescriptionPage, and pull-to-refresh restarts the activity.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.adapter.PropertyAdapter;
import com.veltero.parshantpc.homestay.models.HomeListing;
import com.veltero.parshantpc.homestay.models.RoomSummary;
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

public class MyProperty extends AppCompatActivity implements ApiCallback {
    LinearLayout backToHomeLayout;
    TextView approveTab, unapproveTab;
    LinearLayout approveBar, unapproveBar;
    PropertyAdapter propertyAdapter;
    TextView userNameView;
    ListView propertyList;
    /**
     * Created in onCreate before the first fetch, then cleared and refilled by each reply; the tab
     * handlers switch the list view between them.
     */
    List<HomeListing> approvedProperties, unapprovedProperties;
    String userId = null;
    String userName = null;
    /**
     * Endpoint path handed to ApiRequestTask in fetchProperties.
     */
    String propertiesPath = "Host/mobilemyProperties";
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Set by openProperty just before it is put into the intent.
     */
    String selectedPropertyId = null;

    /**
     * Builds a fresh adapter over the given list instead of notifying an existing one, so
     * switching tabs swaps which list backs the view.
     */
    private void showProperties(List<HomeListing> properties) {
        propertyAdapter = new PropertyAdapter(this, properties);
        propertyList.setAdapter(propertyAdapter);
    }

    private void fetchProperties() {

        // Without a connection no request or progress dialog is made; the alert's only button, OK,
        // starts MainActivity.
        if (ConnectionChecker.isConnected(this)) {

            progressDialog = ProgressDialog.show(MyProperty.this, "", "Please wait...");

            Map<String, String> postParams = new TreeMap<>();
            postParams.put("user_id", userId);

            // Request code 11 matches the branch in onResponse; userId is null here when no login
            // is stored.
            new ApiRequestTask(MyProperty.this, propertiesPath, 11, postParams, MyProperty.this);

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

    /**
     * Public with a single View parameter, the signature Android needs for a layout onClick
     * handler. The chosen tab's text and bar get the first color and the other pair gets the
     * second, so one tab at a time looks selected.
     */
    public void MyApprovedClick(View view) {

        approveTab.setTextColor(Color.parseColor("#1ade00"));
        approveBar.setBackgroundColor(Color.parseColor("#1ade00"));
        unapproveTab.setTextColor(Color.parseColor("#7c686b"));
        unapproveBar.setBackgroundColor(Color.parseColor("#7c686b"));
        // Shows whatever approvedProperties holds now; before the first reply arrives, that is an
        // empty list.
        showProperties(approvedProperties);

    }

    public void MyUnapproveClick(View view) {

        unapproveTab.setTextColor(Color.parseColor("#1ade00"));
        unapproveBar.setBackgroundColor(Color.parseColor("#1ade00"));
        approveTab.setTextColor(Color.parseColor("#7c686b"));
        approveBar.setBackgroundColor(Color.parseColor("#7c686b"));
        showProperties(unapprovedProperties);

    }

    /**
     * Sends the id under "homedetailsid" plus a "back_to_property" extra whose value repeats its
     * key, marking this screen as the origin.
     */
    public void openProperty(HomeListing property) {
        selectedPropertyId = property.getHomeDetailsId();

        Intent i = new Intent(getApplicationContext(), HomeDescriptionPage.class);
        i.putExtra("homedetailsid", selectedPropertyId);
        i.putExtra("back_to_property", "back_to_property");
        startActivity(i);
    }

    @Override
    public void onResponse(String responseJson, int requestCode) {
        // Cancels the dialog first, for every request code, before any parsing runs.
        progressDialog.cancel();
        if (requestCode == 11) {

            // With this marker the lists are not touched at all, so an earlier load's properties
            // stay in them and are shown again by the else branch below.
            if (responseJson.contains("Nothing posted")) {
                Toast.makeText(getApplicationContext(), "sorry no data", Toast.LENGTH_LONG).show();
            } else {

                JSONObject dataObject;
                try {
                    dataObject = new JSONObject(responseJson);
                    // Rooms are read first so that each property can collect its own rooms while
                    // it is being built.
                    JSONObject responseObject = dataObject.getJSONObject("response");
                    JSONArray roomsDataArray = responseObject.getJSONArray("myrooms");
                    List<RoomSummary> allRooms = new ArrayList<>();
                    for (int i = 0; i < roomsDataArray.length(); i++) {
                        RoomSummary room = new RoomSummary(roomsDataArray.getString(i));
                        allRooms.add(room);

                    }

                    JSONArray propertyDataArray = responseObject.getJSONArray("userproperties");
                    // drop the properties of an earlier load before sorting the new ones
                    approvedProperties.clear();
                    unapprovedProperties.clear();
                    // Each property scans every room, so the work grows with properties times
                    // rooms.
                    for (int i = 0; i < propertyDataArray.length(); i++) {
                        HomeListing property = new HomeListing(propertyDataArray.getString(i));

                        // Example: rooms with home ids A, A and B, with property A flagged "1" and
                        // B flagged "0", give A two rooms in approvedProperties and B one room in
                        // unapprovedProperties. The id comparison ignores case, and a room whose
                        // id matches no property is dropped.
                        for (RoomSummary room : allRooms) {

                            if (room.getHomeDetailsId().equalsIgnoreCase(property.getHomeDetailsId())) {
                                property.getRooms().add(room);
                            }

                        }

                        // Only the string "1" counts as approved; any other value, such as "0",
                        // puts the property in the unapproved list.
                        if (property.getIsApproved().equalsIgnoreCase("1")) {
                            approvedProperties.add(property);
                        } else {
                            unapprovedProperties.add(property);
                        }
                    }

                } catch (JSONException e) {
                    // A parse error after the clear leaves the lists partly filled, and the branch
                    // below still shows them.
                    e.printStackTrace();
                }

            }
            // The login check runs after parsing. With a stored id the approved list is shown
            // again, even if the unapproved tab was selected, and the tab colors are not changed
            // here.
            if (userId == null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MyProperty.this);
                builder.setMessage("Sorry You need to login first ");
                builder.setCancelable(false);
                builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    }
                });
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                showProperties(approvedProperties);
            }

        }

        // Runs for every request code, unlike the branch above.
        userNameView.setText(userName);
    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int responseCount) {
        // A counted reply is treated as a failure: the dialog closes and a non-cancelable alert
        // offers LoginActivity or MainActivity.
        progressDialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(MyProperty.this);
        builder.setMessage("Sorry Something went wrong ");
        builder.setCancelable(false);
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
            }
        });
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_property);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer1);

        approveTab = (TextView) findViewById(R.id.tvApprove);
        approveBar = (LinearLayout) findViewById(R.id.linApprovedBottom);
        unapproveTab = (TextView) findViewById(R.id.tvUnApproved);
        unapproveBar = (LinearLayout) findViewById(R.id.linUnapproveddBottom);
        propertyList = (ListView) findViewById(R.id.propertylist);

        //for back TO HOME
        backToHomeLayout = (LinearLayout) findViewById(R.id.layout_backtohome2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.loginstatusbar));

        }

        //Customize Fonts
        userNameView = (TextView) findViewById(R.id.user_name);
        // Loads the font from assets each time the activity is created; createFromAsset throws if
        // the asset file is missing.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/abc.ttf");
        userNameView.setTypeface(typeface);

        //for user id
        SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
        userId = pref.getString("user_id", null);
        userName = pref.getString("u_name", null);

        // Must exist before onResume's first fetch, because onResponse calls clear on both lists.
        approvedProperties = new ArrayList<>();
        unapprovedProperties = new ArrayList<>();

//back to home onclick
        View.OnClickListener backToHomeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        };
        backToHomeLayout.setOnClickListener(backToHomeListener);

//Swipe refresh code here
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh works by starting a new MyProperty and finishing this one; the new
                // instance fetches in its own onResume.
                Intent i = new Intent(getApplicationContext(), MyProperty.class);
                startActivity(i);
                finish();

                Toast.makeText(getApplicationContext(), "Refresh", Toast.LENGTH_SHORT).show();
                // Stops this layout's refresh spinner after 2000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 2000);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the lists are refetched each time; the clears in
        // onResponse prevent duplicates.
        fetchProperties();
    }
}
