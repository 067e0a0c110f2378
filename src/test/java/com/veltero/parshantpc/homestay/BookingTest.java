/*
 * Drives the booking path end to end against the stub backend: a login that carries a home id, the
 * home page, its room list, the booking form and the booking list. Other tests open BookingPage
 * directly with bookingOf extras to check the refusal toasts. One opens MyBookingActivity without
 * a login to check that it asks for one and sends the user to LoginActivity with the backtobooking
 * marker.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.veltero.parshantpc.homestay.HomeDescriptionPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTest {

    @Test
    public void guestBooksARoomFromTheHomePageAndSeesItInBookings() {
        // The asker intent has homedetailsid and no backtobooking, so LoginActivity sends the user
        // on to HomeDescriptionPage.
        LoginActivity login = login("guest@example.com", "guest123", new Intent()
                .putExtra("homedetailsid", "103").putExtra("CheckIn", "10-01-2027").putExtra("CheckOut", "12-01-2027"));
        HomeDescriptionPage page = follow(login, HomeDescriptionPage.class);
        click(page, R.id.book_now);

        MyRoomDetailsDataActivity rooms = follow(page, MyRoomDetailsDataActivity.class);
        ListView roomList = (ListView) rooms.findViewById(R.id.roomsdetailslistview);
        assertEquals(3, roomList.getAdapter().getCount());
        View firstRoom = roomList.getAdapter().getView(0, null, roomList);
        assertEquals("8000 Rs.", text(firstRoom, R.id.weeklyprice));
        firstRoom.findViewById(R.id.room_booknow).performClick();

        BookingPage booking = follow(rooms, BookingPage.class);
        assertEquals("Pine Hill House", text(booking.getWindow().getDecorView(), R.id.booking_home_title));
        assertEquals("Mountain Room", text(booking.getWindow().getDecorView(), R.id.booking_room));
        click(booking, R.id.btn_book);
        assertEquals("Booking Done", ShadowToast.getTextOfLatestToast());

        MyBookingActivity bookings = follow(booking, MyBookingActivity.class);
        ListView bookingList = (ListView) bookings.findViewById(R.id.mybookinglist);
        // One booking the stub already holds plus the new one, which is at index 1; 10-01 to 12-01
        // is 2 days.
        assertEquals(2, bookingList.getAdapter().getCount());
        View booked = bookingList.getAdapter().getView(1, null, bookingList);
        assertEquals("Pine Hill House", text(booked, R.id.homename_txt));
        assertEquals("10-01-2027", text(booked, R.id.checkin_txt));
        assertEquals("2", text(booked, R.id.day));
        assertEquals("days", text(booked, R.id.day_text));

        // Leaving and coming back must not load the bookings a second time, so the count stays 2.
        comeBack(bookings);
        assertEquals(2, bookingList.getAdapter().getCount());
    }

    static Intent bookingOf(String room, String checkIn, String checkOut) {
        // Carries only the extras BookingPage reads for posting; the title extras are left out.
        return new Intent().putExtra("roomdetails", room).putExtra("user_id", "1").putExtra("No_Of_Guests_str", "2")
                .putExtra("CheckIn", checkIn).putExtra("CheckOut", checkOut);
    }

    @Test
    public void overlappingDatesAndMissingDatesAreRefused() {
        // These dates are expected to clash with a booking the stub holds for room 201.
        BookingPage booking = open(BookingPage.class, bookingOf("201", "22-12-2026", "24-12-2026"));
        click(booking, R.id.btn_book);
        assertEquals("No room Available", ShadowToast.getTextOfLatestToast());

        // Empty dates make the stub answer "Nothing posted", and BookingPage must then stay on its
        // screen.
        booking = open(BookingPage.class, bookingOf("201", "", ""));
        click(booking, R.id.btn_book);
        assertEquals("Please fill all data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(booking).getNextStartedActivity());
    }

    @Test
    public void guestIsAskedToLogInForBookings() {
        MyBookingActivity bookings = open(MyBookingActivity.class, new Intent());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry You need to login", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("backtobooking", follow(bookings, LoginActivity.class).getIntent().getStringExtra("backtobooking"));
    }
}
