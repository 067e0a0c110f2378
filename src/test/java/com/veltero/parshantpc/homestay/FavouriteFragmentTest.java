/*
 * Robolectric checks of the favourites grid on the home screen. One test logs in, hearts a home on
 * its page, then reads the grid and taps a tile. The other starts logged out and walks through the
 * login prompt, the login form and the return to the home screen. The steps run in the order a
 * user would take them, because what the grid holds depends on the earlier login and heart click.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavouriteFragmentTest extends AppTest {

    @Test
    public void gridShowsTheFavouritesAddedAndOpensOne() {
        login("guest@example.com", "guest123", new Intent());
        // Clicking the heart on home 101 adds it to this user's favourites before the home screen
        // is opened.
        click(open(HomeDescriptionPage.class, new Intent().putExtra("homedetailsid", "101")), R.id.favbutton);

        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.btn_favourites);
        GridView grid = (GridView) main.findViewById(R.id.grid_of_favourite);
        // Two tiles are expected: the one already stored for this user, and the home just added,
        // which the next lines expect at position 1.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Ganga View Homestay 1", HomeDescriptionPageTest.text(
                grid.getAdapter().getView(1, null, grid), R.id.home_title));

        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("101", opened.getStringExtra("homedetailsid"));
        assertEquals("backtomain", opened.getStringExtra("backtomain"));
    }

    @Test
    public void guestIsAskedToLogInAndSeesTheFavouritesOnComingBack() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.btn_favourites);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("you are not Login ! Please Login", shadowOf(dialog).getMessage().toString());
        // Here the negative button is the one that leads to the login screen. idle lets the posted
        // click run before the started activity is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        LoginActivity login = follow(main, LoginActivity.class);
        assertEquals("favouriteintent", login.getIntent().getStringExtra("favouriteintent"));
        type(login, R.id.edit_email, "guest@example.com");
        type(login, R.id.edit_password, "guest123");
        click(login, R.id.btn_login);

        // After the login the home screen is resumed, and its grid is expected to reload with the
        // single stored favourite.
        comeBack(main);
        assertEquals(1, ((GridView) main.findViewById(R.id.grid_of_favourite)).getAdapter().getCount());
    }
}
