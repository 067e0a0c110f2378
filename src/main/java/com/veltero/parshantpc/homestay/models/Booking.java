/*
 * Turns one booking record, given as a JSON string, into an object whose fields are all kept as
 * strings. The constructor parses the text once and fills each field through
 * JsonUtils.getStringOr, passing a fallback string for each key, so the getters only return what
 * the constructor stored; nothing is converted to numbers, dates or booleans.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class Booking implements Serializable {

    int sequence=0;
    String checkInTime=null;
    String checkOutTime = null;
    String bookingDate=null;
    String days=null;
    String totalGuests=null;
    String reasonForTravel=null;
    String messageToOwner=null;
    String isConfirmed=null;
    String isCancelled=null;
    String cancelReason=null;
    String homeTitle=null;
    String googleSearchAddress=null;
    String bookingId=null;
    String totalRooms=null;


    /**
     * Throws JSONException when strJSON is not valid JSON text, so no partly built Booking is
     * returned; each later line reads one key from the same parsed object.
     */
    public Booking(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        checkInTime = JsonUtils.getStringOr(json_obj, "checkind", "00:00");
        checkOutTime = JsonUtils.getStringOr(json_obj, "checkoutd", "00:00");
        bookingDate = JsonUtils.getStringOr(json_obj, "bdate", "12/12/2019");
        days = JsonUtils.getStringOr(json_obj, "days", "0");
        totalGuests = JsonUtils.getStringOr(json_obj, "totalguests", "0");
        // Key strings must match the incoming JSON exactly, including their spelling, since a
        // differently spelled key is a different lookup.
        reasonForTravel = JsonUtils.getStringOr(json_obj, "resaon_for_travel", "No Reason yet");
        messageToOwner = JsonUtils.getStringOr(json_obj, "messagetoowner", "No Message yet");
        // Confirmation and cancellation flags stay as strings, both with "1" as their fallback, so
        // callers must compare them as strings, not booleans.
        isConfirmed = JsonUtils.getStringOr(json_obj, "isconfirmed", "1");
        isCancelled = JsonUtils.getStringOr(json_obj, "iscancel", "1");
        cancelReason= JsonUtils.getStringOr(json_obj, "cancel_reason", "1");
        homeTitle= JsonUtils.getStringOr(json_obj, "home_title", "Default Room");
        googleSearchAddress= JsonUtils.getStringOr(json_obj, "google_search_address", "Default Address");
        bookingId= JsonUtils.getStringOr(json_obj, "booking_id", "0");
        totalRooms= JsonUtils.getStringOr(json_obj, "totalrooms", "0");
    }

    /**
     * messageToOwner, isConfirmed, isCancelled, cancelReason and bookingId have no getter and are
     * reachable only as package-private fields from this package.
     */
    public String getTotalRooms() {
        return totalRooms;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getDays() {
        return days;
    }

    public String getTotalGuests() {
        return totalGuests;
    }

    public String getReasonForTravel() {
        return reasonForTravel;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getGoogleSearchAddress() {
        return googleSearchAddress;
    }
}
