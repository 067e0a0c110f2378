/*
 * Robolectric checks of the search result list, opened with the extras the home screen's search
 * sends. For a city with homes, the list is expected to hold only homes with room for the
 * requested persons. A city without homes gives an empty list and a toast. With no active network
 * the screen asks the user to check the connection and leads back to the home screen without
 * showing results. Tapping a row or its map button starts a new activity, which is read back
 * through the shadow activity.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchDataTest extends AppTest {

    /**
     * Check-in and check-out are the same in every test, so only the city and the person count
     * vary.
     */
    static Intent search(String city, String persons) {
        return new Intent().putExtra("CityName", city).putExtra("CheckIn", "01-02-2027")
                .putExtra("CheckOut", "03-02-2027").putExtra("NoOfPerson", persons);
    }

    @Test
    public void listsTheCityHomesWithRoomForThePersonsAndOpensOne() {
        SearchData search = open(SearchData.class, search("Rishikesh", "4"));

        ListView list = (ListView) search.findViewById(R.id.search_list);
        // One home in this city has room for four persons.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ganga View Homestay", ((TextView) row.findViewById(R.id.home_title)).getText().toString());
        row.findViewById(R.id.location_map).performClick();
        // The map button starts a geo: view with the home's latitude and longitude.
        assertEquals("geo:30.1290,78.3210", shadowOf(search).getNextStartedActivity().getData().toString());

        row.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(HomeDescriptionPage.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("homedetailsid"));
        assertEquals("Rishikesh", opened.getStringExtra("CityName"));
        assertEquals("01-02-2027", opened.getStringExtra("CheckIn"));
        // The page receives the search extras as well, so its back arrow can reopen this search.
        assertEquals("4", opened.getStringExtra("NoOfPerson"));
    }

    @Test
    public void cityWithNoHomesListsNothing() {
        SearchData search = open(SearchData.class, search("Mumbai", "1"));

        assertEquals(0, ((ListView) search.findViewById(R.id.search_list)).getAdapter().getCount());
        assertEquals("No homes found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAsksToCheckTheConnectionAndSendsNothing() {
        // A null active network makes the connectivity check report no connection. This must be
        // set before the screen opens, since the dialog is already showing right after open.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchData search = open(SearchData.class, search("Rishikesh", "1"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Check your connection ! ", shadowOf(dialog).getMessage().toString());
        assertEquals(0, ((ListView) search.findViewById(R.id.search_list)).getAdapter().getCount());
        // The negative button leads to the home screen; idle runs the click first.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // No toast is expected, so the empty list is not reported as a search that found no homes.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
