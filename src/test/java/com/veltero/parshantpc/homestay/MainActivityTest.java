/*
 * Robolectric check that the manifest's launcher entry is MainActivity. It also checks that the
 * search form passes the typed city, dates and person count on to SearchData as string extras,
 * exactly as typed.
 */
package com.veltero.parshantpc.homestay;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherOpensHomeScreenAndSearchCarriesTheForm() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.veltero.parshantpc.homestay");
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        // Only the first match is compared, so if more than one activity were a launcher entry,
        // the order of the matches would decide the result.
        assertEquals(MainActivity.class.getName(), entry.activityInfo.name);

        MainActivity main = open(MainActivity.class, new Intent());
        assertEquals("Search", ((TextView) main.findViewById(R.id.btn_search)).getText().toString());
        type(main, R.id.edit_city, "Rishikesh");
        type(main, R.id.edit_checkin, "01-02-2027");
        type(main, R.id.edit_checkout, "03-02-2027");
        type(main, R.id.edit_persons, "2");
        click(main, R.id.btn_search);

        SearchData search = follow(main, SearchData.class);
        Intent sent = search.getIntent();
        assertEquals("Rishikesh", sent.getStringExtra("CityName"));
        assertEquals("01-02-2027", sent.getStringExtra("CheckIn"));
        assertEquals("03-02-2027", sent.getStringExtra("CheckOut"));
        // The person count arrives as the typed text, not as a number.
        assertEquals("2", sent.getStringExtra("NoOfPerson"));
    }
}
