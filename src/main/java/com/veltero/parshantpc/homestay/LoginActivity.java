/*
 * Checks that both boxes are filled, then posts the email and password. When the reply holds a
 * "response" object with all five user keys, they are saved to the "Login" preferences. The extras
 * this screen was started with decide where to go next: a "backtobooking" marker leads to
 * MyBookingActivity, a "homedetailsid" leads back to HomeDescriptionPage with the search values
 * passed through, and anything else leads to MainActivity. A reply that does not parse into that
 * shape counts as a failed login and leaves the user on this screen.
 */
package com.veltero.parshantpc.homestay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the user in, stores the user under the "Login" preferences and goes back to the screen that
 * asked for the login (request code 1).
 */
public class LoginActivity extends AppCompatActivity implements ApiCallback {

    EditText emailEdit, passwordEdit;
    ProgressDialog progressDialog;
    /**
     * Kept after onCreate because onResponse routes on it; when there are no extras it is an empty
     * Bundle, so getString returns null.
     */
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // The email is checked first, so with both boxes empty only the email box shows an
                // error.
                if (email.equalsIgnoreCase("")) {
                    emailEdit.requestFocus();
                    emailEdit.setError("Email required !");
                } else if (password.equalsIgnoreCase("")) {
                    passwordEdit.requestFocus();
                    passwordEdit.setError("Password required !");
                } else {
                    login(email, password);
                }
            }
        });
    }

    private void login(String email, String password) {
        if (ConnectionChecker.isConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            Map<String, String> params = new TreeMap<>();
            params.put("email", email);
            params.put("password", password);
            new ApiRequestTask(this, "index.php/User/mobileLogin", 1, params, this);
        } else {
            MainActivity.showOffline(this);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        progressDialog.dismiss();
        try {
            // The user fields must sit inside a "response" object at the top level of the reply.
            JSONObject user = new JSONObject(response).getJSONObject("response");
            SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();
            for (String key : new String[]{"user_id", "u_name", "usermail", "u_phone", "u_role"}) {
                // getString throws if a key is absent, so the loop stops before apply and nothing
                // from this reply is stored.
                editor.putString(key, user.getString(key));
            }
            editor.apply();
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Invalid email or password", Toast.LENGTH_LONG).show();
            return;
        }

        Intent i;
        // backtobooking takes priority over homedetailsid when both are present.
        if (extras.getString("backtobooking") != null) {
            i = new Intent(getApplicationContext(), MyBookingActivity.class);
        } else if (extras.getString("homedetailsid") != null) {
            i = new Intent(getApplicationContext(), HomeDescriptionPage.class);
            for (String key : new String[]{"homedetailsid", "CityName", "CheckIn", "CheckOut", "NoOfPerson"}) {
                // Any key the asker left out is passed on as null.
                i.putExtra(key, extras.getString(key));
            }
        } else {
            // favouriteintent, and a login asked for from anywhere else, go back to the home screen
            i = new Intent(getApplicationContext(), MainActivity.class);
        }
        startActivity(i);
    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int count) {
        // The preferences are left unchanged.
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "Response failed from server", Toast.LENGTH_LONG).show();
    }
}
