/*
 * Collects the search values and starts SearchData with them, and wires the other buttons to open
 * their screens with an empty intent. The favourites button puts a new FavouriteFragment into
 * favourite_container, replacing whatever was there. showOffline is static so the other screens
 * can call it with themselves as the activity.
 */
package com.veltero.parshantpc.homestay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Home screen: the search form, and the buttons that open the app's other screens. Favourites are
 * shown in a container of this screen.
 */
public class MainActivity extends AppCompatActivity {

    EditText cityEdit, checkInEdit, checkOutEdit, personsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cityEdit = (EditText) findViewById(R.id.edit_city);
        checkInEdit = (EditText) findViewById(R.id.edit_checkin);
        checkOutEdit = (EditText) findViewById(R.id.edit_checkout);
        personsEdit = (EditText) findViewById(R.id.edit_persons);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are sent as typed, including empty strings; nothing is checked here.
                Intent i = new Intent(getApplicationContext(), SearchData.class);
                // SearchData reads these four values under the same keys and passes them on.
                i.putExtra("CityName", cityEdit.getText().toString());
                i.putExtra("CheckIn", checkInEdit.getText().toString());
                i.putExtra("CheckOut", checkOutEdit.getText().toString());
                i.putExtra("NoOfPerson", personsEdit.getText().toString());
                startActivity(i);
            }
        });
        findViewById(R.id.btn_favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace swaps out any fragment already in the container, so repeated clicks
                // leave only one.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.favourite_container, FavouriteFragment.newInstance()).commit();
            }
        });
        openOnClick(R.id.btn_mybooking, MyBookingActivity.class);
        openOnClick(R.id.btn_myproperty, MyProperty.class);
        openOnClick(R.id.btn_inventory, InventoryAllRooms.class);
        openOnClick(R.id.btn_guru, GuruActivity.class);
        // Started this way, LoginActivity has no extras and returns to this screen after logging
        // in.
        openOnClick(R.id.btn_login, LoginActivity.class);
    }

    /**
     * The dialog that every screen shows offline instead of sending its request; OK comes back
     * here.
     */
    static void showOffline(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Please Check your connection ! ");
        // The dialog cannot be cancelled, so back or a tap outside does not close it. Only OK
        // does, and OK always starts MainActivity from the given activity.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        });
        builder.create().show();
    }

    /**
     * Each screen opened this way gets a fresh intent with no extras.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }
}
