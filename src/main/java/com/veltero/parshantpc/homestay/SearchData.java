/*
 * Posts the search values it was started with and lists the matching homes. The four values arrive
 * from MainActivity's search form and are kept in fields. onItemClick forwards them, with the
 * chosen home's id, to HomeDescriptionPage under the same keys that LoginActivity forwards after a
 * login. The JSON array reply fills the list shared with SearchAdapter, and an empty array gives a
 * "No homes found" toast. Rows may also open a home's location in a map app.
 */
package com.veltero.parshantpc.homestay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.adapter.SearchAdapter;
import com.veltero.parshantpc.homestay.models.HomeInfo;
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
 * Lists the homes that match the search form's city, dates and persons (request code 21). Its rows
 * call onItemClick and openMapsDirections.
 */
public class SearchData extends AppCompatActivity implements ApiCallback {

    ListView homeList;
    SearchAdapter adapter;
    List<HomeInfo> homes;
    ProgressDialog progressDialog;
    /**
     * Kept past onCreate so onItemClick can pass them on; null when the intent has no extras.
     */
    String cityName = null, checkIn = null, checkOut = null, personCount = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_data);
        homeList = (ListView) findViewById(R.id.search_list);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cityName = extras.getString("CityName");
            checkIn = extras.getString("CheckIn");
            checkOut = extras.getString("CheckOut");
            personCount = extras.getString("NoOfPerson");
        }
        homes = new ArrayList<>();
        adapter = new SearchAdapter(this, homes);
        homeList.setAdapter(adapter);

        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            // The posted names differ from the form's keys: for example, CityName is sent as city
            // and NoOfPerson as persons.
            Map<String, String> params = new TreeMap<>();
            params.put("city", cityName);
            params.put("checkin", checkIn);
            params.put("checkout", checkOut);
            params.put("persons", personCount);
            new ApiRequestTask(this, "index.php/Booking/mobileSearch", 21, params, this);
        } else {
            MainActivity.showOffline(this);
        }
    }

    public void onItemClick(HomeInfo home) {
        Intent i = new Intent(getApplicationContext(), HomeDescriptionPage.class);
        i.putExtra("homedetailsid", home.getHomeDetailsId());
        i.putExtra("CityName", cityName);
        i.putExtra("CheckIn", checkIn);
        i.putExtra("CheckOut", checkOut);
        // Values are forwarded as received, so a null from a missing extra stays null.
        i.putExtra("NoOfPerson", personCount);
        startActivity(i);
    }

    public void openMapsDirections(HomeInfo home) {
        // Uses the same geo URI form as the guru screens, latitude first and then longitude.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + home.getLatitude() + "," + home.getLongitude())));
    }

    @Override
    public void onResponse(String response, int requestCode) {
        progressDialog.dismiss();
        try {
            JSONArray homeArray = new JSONArray(response);
            for (int i = 0; i < homeArray.length(); i++) {
                homes.add(new HomeInfo(homeArray.getString(i)));
            }
            adapter.notifyDataSetChanged();
            // Checked after adding, so a reply of "[]" leaves the list empty and shows the toast;
            // a parse failure shows nothing.
            if (homes.isEmpty()) {
                Toast.makeText(getApplicationContext(), "No homes found", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int count) {
        progressDialog.dismiss();
        // A failed request leaves the list empty and shows no "No homes found" toast.
        Toast.makeText(getApplicationContext(), "Response failed from server", Toast.LENGTH_LONG).show();
    }
}
