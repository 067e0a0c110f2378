/*
 * Robolectric checks of the guru screens: the list of gurus, the list of homes near one guru, and
 * the way back from a home page. On each row a map button starts a geo: view intent built from the
 * row's latitude and longitude. Tapping a row passes the guru id and location on as extras. The
 * second test opens GuruHomes with those same extras and expects the home page to hand them back
 * when back is pressed, so the guru's home list reopens as it was.
 */
package com.veltero.parshantpc.homestay;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static com.veltero.parshantpc.homestay.HomeDescriptionPageTest.text;
import static com.veltero.parshantpc.homestay.HostTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GuruTest extends AppTest {

    @Test
    public void gurusListTheirNearHomesAndLeadToThem() {
        GuruActivity gurus = open(GuruActivity.class, new Intent());
        ListView list = (ListView) gurus.findViewById(R.id.guru_list);
        assertEquals(2, list.getAdapter().getCount());
        // row builds a fresh view for the position, so its texts come straight from the adapter's
        // current data.
        View guru = row(list, 0);
        // The number is the count of homes linked to this guru.
        assertEquals("Near Homes : 2", text(guru, R.id.nearHomes));

        guru.findViewById(R.id.getdirectionbtn).performClick();
        assertEquals("geo:30.1240,78.3150", shadowOf(gurus).getNextStartedActivity().getData().toString());
        guru.performClick();
        GuruHomes homes = follow(gurus, GuruHomes.class);
        assertEquals("1", homes.getIntent().getStringExtra("guru_master_id"));
        assertEquals("Ram Jhula, Rishikesh", homes.getIntent().getStringExtra("location"));
    }

    @Test
    public void guruHomesOpenAHomePageThatComesBackHere() {
        GuruHomes homes = open(GuruHomes.class, new Intent()
                .putExtra("guru_master_id", "1").putExtra("location", "Ram Jhula, Rishikesh"));
        ListView list = (ListView) homes.findViewById(R.id.guru_homes_list);
        assertEquals(2, list.getAdapter().getCount());
        View home = row(list, 1);
        assertEquals("Laxman Jhula Cottage", text(home, R.id.home_title2));

        home.findViewById(R.id.location_map_btn).performClick();
        assertEquals("geo:30.1230,78.3290", shadowOf(homes).getNextStartedActivity().getData().toString());
        home.performClick();
        HomeDescriptionPage page = follow(homes, HomeDescriptionPage.class);
        assertEquals("102", page.getIntent().getStringExtra("homedetailsid"));
        assertEquals("Laxman Jhula Cottage", text(page.getWindow().getDecorView(), R.id.home_titletxt));

        // Back from a page opened from GuruHomes starts GuruHomes again, carrying the same guru id
        // and location extras.
        page.onBackPressed();
        GuruHomes back = follow(page, GuruHomes.class);
        assertEquals("1", back.getIntent().getStringExtra("guru_master_id"));
        assertEquals("Ram Jhula, Rishikesh", back.getIntent().getStringExtra("location"));
    }
}
