/*
 * Lists the homes of one guru, whose id and location arrive as extras from GuruActivity.openGuru.
 * The location is shown as the title, and the id is posted to the homes endpoint once in onCreate.
 * The JSON array reply fills the list shared with GuruHomesAdapter. Rows call openHome, which
 * opens HomeDescriptionPage with the guru id and location carried along, and openLocationMap,
 * which hands the home's coordinates to a map app.
 */
package com.veltero.parshantpc.homestay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.adapter.GuruHomesAdapter;
import com.veltero.parshantpc.homestay.models.HomeDetails;
import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the homes near one guru (request code 42). Its rows call openHome and openLocationMap.
 */
public class GuruHomes extends AppCompatActivity implements ApiCallback {

    ListView homeList;
    GuruHomesAdapter adapter;
    List<HomeDetails> homes;
    ProgressDialog progressDialog;
    /**
     * Both stay null without extras, and guruMasterId is then posted as null.
     */
    String guruMasterId = null, location = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guru_homes);
        homeList = (ListView) findViewById(R.id.guru_homes_list);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            guruMasterId = extras.getString("guru_master_id");
            location = extras.getString("location");
        }
        ((TextView) findViewById(R.id.guru_location)).setText(location);
        // The adapter shares this list, so onResponse fills it in place.
        homes = new ArrayList<>();
        adapter = new GuruHomesAdapter(this, homes);
        homeList.setAdapter(adapter);

        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            Map<String, String> params = new TreeMap<>();
            params.put("guru_master_id", guruMasterId);
            new ApiRequestTask(this, "index.php/Guru/mobileGuruHomes", 42, params, this);
        } else {
            MainActivity.showOffline(this);
        }
    }

    public void openHome(HomeDetails home) {
        Intent i = new Intent(getApplicationContext(), HomeDescriptionPage.class);
        i.putExtra("homedetailsid", home.getHomeDetailsId());
        // Marks that the description page was opened from this screen; the guru id and location go
        // with it because onCreate here needs both to rebuild this list.
        i.putExtra("backtoguruhomes", "backtoguruhomes");
        i.putExtra("guru_master_id", guruMasterId);
        i.putExtra("location", location);
        startActivity(i);
    }

    public void openLocationMap(HomeDetails home) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + home.getLatitude() + "," + home.getLongitude())));
    }

    @Override
    public void onResponse(String response, int requestCode) {
        progressDialog.dismiss();
        try {
            JSONArray homeArray = new JSONArray(response);
            for (int i = 0; i < homeArray.length(); i++) {
                // Each element's JSON string becomes one HomeDetails, in the array's order.
                homes.add(new HomeDetails(homeArray.getString(i)));
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int count) {
        progressDialog.dismiss();
        // The request is made only once, so after a failure the list stays empty.
        Toast.makeText(getApplicationContext(), "Response failed from server", Toast.LENGTH_LONG).show();
    }
}
