/*
 * Robolectric checks of the host screens. Each test runs after the Before method has logged in as
 * a host and seen the home screen start. They cover the property list with its approved and
 * unapproved tabs, and the list of all the host's rooms with the view, delete, edit and book
 * actions on each row. Several tests read the list again from a newly started activity, because
 * saving or deleting starts the room list again. The booking test also shifts the default time
 * zone while its form is created, so that the device and India are on different dates when a date
 * is picked.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.veltero.parshantpc.homestay.HomeDescriptionPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HostTest extends AppTest {

    @Before
    public void logInAsHost() {
        // Every test here needs a host session, and the home screen is expected to start once the
        // login succeeds.
        follow(login("host@example.com", "host123", new Intent()), MainActivity.class);
    }

    /**
     * Passing null as the recycled view makes the adapter build a new row, so the result reflects
     * the data the adapter holds now; GuruTest uses this helper too.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void propertiesSplitIntoApprovedAndUnapprovedTabsWithTheirRooms() {
        MyProperty property = open(MyProperty.class, new Intent());
        ListView list = (ListView) property.findViewById(R.id.propertylist);
        assertEquals(3, list.getAdapter().getCount());
        View home = row(list, 2);
        assertEquals("Home Name : Pine Hill House", text(home, R.id.home_title));
        assertEquals("15-01-2026", text(home, R.id.checkInTime));
        // Each property row carries its own grid, with one tile per room of that home.
        assertEquals(3, ((GridView) home.findViewById(R.id.mygrid)).getAdapter().getCount());

        // The tab switch changes the data behind the same ListView, so the list variable stays
        // valid and now shows the unapproved homes.
        click(property, R.id.tvUnApproved);
        assertEquals(1, list.getAdapter().getCount());
        home = row(list, 0);
        assertEquals("Home Name : Tea Garden Stay", text(home, R.id.home_title));
        home.performClick();
        Intent opened = shadowOf(property).getNextStartedActivity();
        assertEquals("104", opened.getStringExtra("homedetailsid"));
        // The back_to_property extra lets the page return to this screen.
        assertEquals("back_to_property", opened.getStringExtra("back_to_property"));

        comeBack(property);
        // After coming back, the list is expected on the approved tab again with its three rows.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void roomListViewOpensTheRoomsHomeAndComingBackListsEachRoomOnce() {
        InventoryAllRooms inventory = open(InventoryAllRooms.class, new Intent());
        ListView list = (ListView) inventory.findViewById(R.id.inventory_allrooms_list);
        assertEquals(7, list.getAdapter().getCount());
        View room = row(list, 2);
        assertEquals("Shared/Single", text(room, R.id.bedtypeandbathroom));

        room.findViewById(R.id.btn_view).performClick();
        assertEquals("102", follow(inventory, HomeDescriptionPage.class).getIntent().getStringExtra("homedetailsid"));

        comeBack(inventory);
        // Coming back must not append the rooms to the rows already loaded, so the count stays at
        // seven.
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void deleteAfterYesRemovesTheRoom() {
        InventoryAllRooms inventory = open(InventoryAllRooms.class, new Intent());
        ListView list = (ListView) inventory.findViewById(R.id.inventory_allrooms_list);
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // Positive confirms the delete; idle lets the request and its reply run before the next
        // dialog is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You successfully delete this room", shadowOf(done).getTitle().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The success dialog's button starts the room list again, so the list is read from that
        // new activity. The old first room is gone, and the former second row has moved up.
        list = (ListView) follow(inventory, InventoryAllRooms.class).findViewById(R.id.inventory_allrooms_list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Family Suite", text(row(list, 0), R.id.bedroomname_text));
    }

    @Test
    public void editSavesANewPriceThatTheListShows() {
        InventoryAllRooms inventory = open(InventoryAllRooms.class, new Intent());
        ListView list = (ListView) inventory.findViewById(R.id.inventory_allrooms_list);
        row(list, 1).findViewById(R.id.btn_edit).performClick();
        idle();

        InventoryRoomEditActivity edit = follow(inventory, InventoryRoomEditActivity.class);
        assertEquals("2500", ((EditText) edit.findViewById(R.id.edit_onedayprice)).getText().toString());
        // An empty price must be refused on the form itself: the field gets an error and no screen
        // is started.
        type(edit, R.id.edit_onedayprice, "");
        click(edit, R.id.btn_saveroom);
        assertNotNull(((EditText) edit.findViewById(R.id.edit_onedayprice)).getError());
        assertNull(shadowOf(edit).getNextStartedActivity());

        type(edit, R.id.edit_onedayprice, "2750");
        click(edit, R.id.btn_saveroom);
        // Saving starts the room list again, and row 1 is the edited room showing its new price.
        list = (ListView) follow(edit, InventoryAllRooms.class).findViewById(R.id.inventory_allrooms_list);
        assertEquals("2750", text(row(list, 1), R.id.one_day_text));
    }

    /** A device zone whose date today is not the date in India, the zone the booking form's picker uses. */
    static TimeZone zoneOnAnotherDayThanIndia() {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        String india = day.format(new Date());
        day.setTimeZone(TimeZone.getTimeZone("GMT-12:00"));
        // GMT-12:00 is 17.5 hours behind India, so the two show the same date only when India's
        // clock reads 17:30 or later; GMT+14:00, 8.5 hours ahead of India, is then already on the
        // next day. Example: at 12:00 UTC India reads 17:30 and GMT-12:00 reads 00:00 of the same
        // day, so GMT+14:00 is chosen, where it is 02:00 the next day. At 06:00 UTC India reads
        // 11:30 while GMT-12:00 is still on the previous day, so GMT-12:00 is returned.
        return TimeZone.getTimeZone(day.format(new Date()).equals(india) ? "GMT+14:00" : "GMT-12:00");
    }

    @Test
    public void bookingForAGuestChecksTheFormAndRefusesOverlappingDates() {
        InventoryAllRooms inventory = open(InventoryAllRooms.class, new Intent());
        ListView list = (ListView) inventory.findViewById(R.id.inventory_allrooms_list);
        row(list, 2).findViewById(R.id.btn_booknow).performClick();
        idle();

        TimeZone deviceZone = TimeZone.getDefault();
        // Only the creation of the booking screen runs in the other zone. The finally block
        // restores the device zone even when follow fails, so later tests see the original
        // default.
        TimeZone.setDefault(zoneOnAnotherDayThanIndia());
        InventoryRoomBooking booking;
        try {
            booking = follow(inventory, InventoryRoomBooking.class);
        } finally {
            TimeZone.setDefault(deviceZone);
        }
        assertEquals("Laxman Jhula Cottage", text(booking.getWindow().getDecorView(), R.id.text_hometitle_inventoryboking));
        assertEquals(Color.parseColor("#c20300"), ((TextView) booking.findViewById(R.id.text_students_inventory)).getCurrentTextColor());
        assertEquals(Color.parseColor("#ffffff"), ((TextView) booking.findViewById(R.id.text_kitchen_inventory)).getCurrentTextColor());
        click(booking, R.id.btn_submitinventory);
        // With every field empty the name error is expected, so the form checks the name before
        // the other fields.
        assertEquals("Name required !", ((EditText) booking.findViewById(R.id.edit_guestname)).getError().toString());

        type(booking, R.id.edit_guestname, "Asha");
        type(booking, R.id.edit_guestemail, "asha@example.com");
        type(booking, R.id.edit_guestphone, "9000000003");
        ((Spinner) booking.findViewById(R.id.spinner_guest_country)).setSelection(1);
        click(booking, R.id.btn_submitinventory);
        // Name, email, phone and a country are now set, so the next check reached is the missing
        // check-in date.
        assertEquals("Set checkin date !", ((EditText) booking.findViewById(R.id.edit_guestcheckin)).getError().toString());

        click(booking, R.id.edit_guestcheckin);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The chosen day must come out as that same day, zero-padded as day-month-year, even
        // though the screen was created in a zone on a different date.
        assertEquals("05-03-2027", ((EditText) booking.findViewById(R.id.edit_guestcheckin)).getText().toString());
        type(booking, R.id.edit_guestcheckout, "08-03-2027");
        ((Spinner) booking.findViewById(R.id.spinner_guest_noofpersons)).setSelection(2);
        click(booking, R.id.btn_submitinventory);
        // The first submit stores a booking for these dates.
        assertEquals("Booking Done", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        click(booking, R.id.btn_submitinventory);
        // Submitting the same dates again overlaps the booking just made, so the room is reported
        // as not available.
        assertEquals("Sorry Not Available for this date ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
