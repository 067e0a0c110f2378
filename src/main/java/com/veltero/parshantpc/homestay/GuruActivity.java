/*
 * Fetches the list of gurus once in onCreate and shows them through GuruAdapter. The adapter and
 * onResponse share the same gurus list, so parsed entries appear once notifyDataSetChanged runs.
 * The adapter's rows call back into openGuru, which opens that guru's homes, and openDirections,
 * which hands the coordinates to a map app.
 */
package com.veltero.parshantpc.homestay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.adapter.GuruAdapter;
import com.veltero.parshantpc.homestay.models.GuruInfo;
import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the gurus (request code 41). Its rows call openGuru and openDirections.
 */
public class GuruActivity extends AppCompatActivity implements ApiCallback {

    ListView guruList;
    GuruAdapter adapter;
    List<GuruInfo> gurus;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guru);
        guruList = (ListView) findViewById(R.id.guru_list);
        // The adapter holds this same list, which is why onResponse adds to it instead of
        // replacing it.
        gurus = new ArrayList<>();
        adapter = new GuruAdapter(this, gurus);
        guruList.setAdapter(adapter);

        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            // The guru list endpoint takes no parameters, so an empty map is sent.
            new ApiRequestTask(this, "index.php/Guru/mobileGurus", 41, new TreeMap<String, String>(), this);
        } else {
            MainActivity.showOffline(this);
        }
    }

    public void openGuru(GuruInfo guru) {
        Intent i = new Intent(getApplicationContext(), GuruHomes.class);
        // GuruHomes reads these two extras under the same keys.
        i.putExtra("guru_master_id", guru.getGuruMasterId());
        i.putExtra("location", guru.getAddress());
        startActivity(i);
    }

    public void openDirections(GuruInfo guru) {
        // Builds a geo URI such as "geo:12.9,77.6" from the guru's coordinates, for any app that
        // handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + guru.getLatitude() + "," + guru.getLongitude())));
    }

    @Override
    public void onResponse(String response, int requestCode) {
        progressDialog.dismiss();
        try {
            JSONArray guruArray = new JSONArray(response);
            for (int i = 0; i < guruArray.length(); i++) {
                // Each array element is passed to GuruInfo as its JSON string.
                gurus.add(new GuruInfo(guruArray.getString(i)));
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int count) {
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "Response failed from server", Toast.LENGTH_LONG).show();
    }
}
