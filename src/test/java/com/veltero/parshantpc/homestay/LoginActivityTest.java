/*
 * Robolectric checks of the login screen. They cover what a successful login stores in the Login
 * shared preferences, which screen it goes to depending on the extras it was started with, and
 * what a wrong password or an empty email leave behind. Neither failure case may store a user or
 * start another screen.
 */
package com.veltero.parshantpc.homestay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void guestLogsInAndGoesBackToTheHomeThatAsked() {
        LoginActivity login = login("guest@example.com", "guest123", new Intent()
                .putExtra("homedetailsid", "103").putExtra("CityName", "Dharamshala"));

        // Mode 0 is MODE_PRIVATE. The user's id, name, email, phone and role are expected under
        // the keys read below.
        SharedPreferences stored = login.getSharedPreferences("Login", 0);
        assertEquals("1", stored.getString("user_id", null));
        assertEquals("Gita Guest", stored.getString("u_name", null));
        assertEquals("guest@example.com", stored.getString("usermail", null));
        assertEquals("9000000001", stored.getString("u_phone", null));
        assertEquals("guest", stored.getString("u_role", null));
        // Because the login was started with a home id, it returns to that home page and passes
        // the city on as well.
        HomeDescriptionPage home = follow(login, HomeDescriptionPage.class);
        assertEquals("103", home.getIntent().getStringExtra("homedetailsid"));
        assertEquals("Dharamshala", home.getIntent().getStringExtra("CityName"));
    }

    @Test
    public void bookingsScreenGetsTheUserBack() {
        // A backtobooking extra makes a successful login go to the bookings screen; the only check
        // is which screen starts next.
        follow(login("host@example.com", "host123", new Intent().putExtra("backtobooking", "backtobooking")),
                MyBookingActivity.class);
    }

    @Test
    public void wrongPasswordStoresNothing() {
        LoginActivity login = login("guest@example.com", "wrong", new Intent());

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // This uses contains rather than reading the value, so a stored user_id of any value, even
        // an empty one, fails the test.
        assertFalse(login.getSharedPreferences("Login", 0).contains("user_id"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyEmailIsMarkedAndNothingIsSent() {
        LoginActivity login = login("", "guest123", new Intent());

        assertNotNull(((EditText) login.findViewById(R.id.edit_email)).getError());
        // No toast at all is expected: the empty email is refused on the form, before any message
        // about the credentials.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
