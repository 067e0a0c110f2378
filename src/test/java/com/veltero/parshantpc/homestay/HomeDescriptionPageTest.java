/*
 * Robolectric checks of the home page for one home id: the texts filled in from the backend reply,
 * expanding and collapsing the about text, the owner dialog, the back arrow and the favourite
 * heart. The text helper reads a TextView below any view by id, and the other test classes share
 * it. The heart test runs add, remove and add in that order, because each click's toast depends on
 * the state the previous click left.
 */
package com.veltero.parshantpc.homestay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HomeDescriptionPageTest extends AppTest {

    /**
     * Throws ClassCastException when the id is not a TextView and NullPointerException when parent
     * holds no view with that id, so a wrong id fails the test at once.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void guestSeesTheHomePageFromASearch() {
        HomeDescriptionPage page = open(HomeDescriptionPage.class, new Intent()
                .putExtra("homedetailsid", "101").putExtra("CityName", "Rishikesh"));
        View screen = page.getWindow().getDecorView();

        assertEquals("Ganga View Homestay", text(screen, R.id.home_titletxt));
        assertEquals("Tapovan, Rishikesh, Uttarakhand", text(screen, R.id.google_search_addresstxt));
        // The leading spaces are part of the texts the page sets, so the comparisons keep them.
        assertEquals("  12:00 PM", text(screen, R.id.checkintimetxt));
        assertEquals(3, ((GridView) page.findViewById(R.id.horizontal_gridView)).getAdapter().getCount());
        assertEquals("  Students  ", text(screen, R.id.studentstxt));
        assertEquals("  Yes", text(screen, R.id.outdoorsmoketxt));
        assertEquals("  No", text(screen, R.id.indoorsmoketxt));
        assertEquals("    One friendly dog", text(screen, R.id.pet_detailstxt));

        TextView aboutHome = (TextView) page.findViewById(R.id.about_hometxt);
        click(page, R.id.plus);
        // Plus lifts the line limit entirely and shows the minus button; minus then sets the limit
        // back to one line.
        assertEquals(Integer.MAX_VALUE, aboutHome.getMaxLines());
        assertEquals(View.VISIBLE, page.findViewById(R.id.minus).getVisibility());
        click(page, R.id.minus);
        assertEquals(1, aboutHome.getMaxLines());

        click(page, R.id.homeownerimage);
        Dialog owner = ShadowDialog.getLatestDialog();
        assertEquals("Harish Host", text(owner.getWindow().getDecorView(), R.id.user_name_profile));
        assertEquals("One friendly dog", text(owner.getWindow().getDecorView(), R.id.pet_details));
        owner.findViewById(R.id.ok).performClick();
        assertFalse(owner.isShowing());

        click(page, R.id.backarrow);
        // The page was opened with a CityName extra, so the back arrow returns to the search list
        // for that city rather than to the home screen.
        assertEquals("Rishikesh", follow(page, SearchData.class).getIntent().getStringExtra("CityName"));
    }

    @Test
    public void heartAddsTheFavouriteThenRemovesItAndTheFacilitiesStayOnce() {
        login("guest@example.com", "guest123", new Intent());
        HomeDescriptionPage page = open(HomeDescriptionPage.class, new Intent().putExtra("homedetailsid", "101"));

        click(page, R.id.favbutton);
        assertEquals("this home is favourite done", ShadowToast.getTextOfLatestToast());
        // Three facilities are still shown after the favourite call, so reloading the page does
        // not add the facility tiles a second time.
        assertEquals(3, ((GridView) page.findViewById(R.id.horizontal_gridView)).getAdapter().getCount());
        click(page, R.id.favbutton);
        assertEquals("Favourite removed successfully", ShadowToast.getTextOfLatestToast());
        click(page, R.id.favbutton);
        assertEquals("this home is favourite done", ShadowToast.getTextOfLatestToast());
    }
}
