/*
 * Edits one room's name, guest count, description and three prices, prefilled from the extras
 * InventoryAllRooms sends. The FIELDS keys serve both for reading the extras and for posting, and
 * FIELD_IDS gives the matching edit box at the same index. The save button refuses to send while
 * any box is empty. saveRoom then posts the boxes, the ids taken unchanged from the extras, and
 * the user id from the "Login" preferences. The reply is matched by substring, and only "updated"
 * goes back to InventoryAllRooms.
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
 * Edits the room that InventoryAllRooms passed in and saves it (request code 82).
 */
public class InventoryRoomEditActivity extends AppCompatActivity implements ApiCallback {

    /** The form's fields, each under the key it is passed in and posted with. */
    static final String[] FIELDS = {"bedroom_name", "number_of_guests", "room_description",
            "onedayprice", "oneweekprice", "onemonthprice"};
    /**
     * Must have the same length and order as FIELDS: index i of both arrays names one field, and
     * fieldEdits is sized from FIELDS.length.
     */
    static final int[] FIELD_IDS = {R.id.edit_bedroom_name, R.id.edit_number_of_guests,
            R.id.edit_room_description, R.id.edit_onedayprice, R.id.edit_oneweekprice,
            R.id.edit_onemonthprice};

    EditText[] fieldEdits = new EditText[FIELDS.length];
    ProgressDialog progressDialog;
    Bundle extras;
    String userId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_room_edit);
        // Written by LoginActivity after a login, and null if nobody has logged in.
        userId = getSharedPreferences("Login", MODE_PRIVATE).getString("user_id", null);
        extras = getIntent().getExtras();
        if (extras == null) {
            // An empty Bundle lets every getString below return null instead of failing on null
            // extras.
            extras = new Bundle();
        }
        for (int i = 0; i < FIELDS.length; i++) {
            fieldEdits[i] = (EditText) findViewById(FIELD_IDS[i]);
            fieldEdits[i].setText(extras.getString(FIELDS[i]));
        }
        ((TextView) findViewById(R.id.text_bathroom_bedtype)).setText(
                extras.getString("bathroom_type_name") + "/" + extras.getString("bedtype_name"));

        findViewById(R.id.btn_saveroom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first empty box in FIELDS order, so with both the name and the
                // weekly price empty only the name is flagged; a box holding only spaces passes.
                for (EditText edit : fieldEdits) {
                    if (edit.getText().toString().equalsIgnoreCase("")) {
                        edit.requestFocus();
                        edit.setError("Required !");
                        return;
                    }
                }
                saveRoom();
            }
        });
    }

    private void saveRoom() {
        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            Map<String, String> params = new TreeMap<>();
            for (int i = 0; i < FIELDS.length; i++) {
                params.put(FIELDS[i], fieldEdits[i].getText().toString());
            }
            // These ids are not editable here and are posted as they came in.
            params.put("room_details_id", extras.getString("room_details_id"));
            params.put("user_id", userId);
            params.put("bathroom_type_id", extras.getString("bathroom_type_id"));
            params.put("bedtype_id", extras.getString("bedtype_id"));
            new ApiRequestTask(this, "Inventory/mobileroomUpdate", 82, params, this);
        } else {
            MainActivity.showOffline(this);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        progressDialog.dismiss();
        // The first matching substring decides the toast, so a reply containing both "notfound"
        // and "updated" shows Not Found.
        if (response.contains("nothingposted")) {
            Toast.makeText(getApplicationContext(), "Please fill valid and all data", Toast.LENGTH_LONG).show();
        } else if (response.contains("notfound")) {
            Toast.makeText(getApplicationContext(), "Not Found", Toast.LENGTH_LONG).show();
        } else if (response.contains("updated")) {
            Toast.makeText(getApplicationContext(), "Room updated", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), InventoryAllRooms.class));
        } else {
            Toast.makeText(getApplicationContext(), "Error message", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int count) {
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "Response failed from server", Toast.LENGTH_LONG).show();
    }
}
