/*
 * Parses one room's details, prices, and bed and bathroom types from a JSON string into string
 * fields, then takes the first two names from its comma separated image list. All values are read
 * once in the constructor through JsonUtils.getStringOr with a fallback for each key. Prices stay
 * as text, with "notset" as their fallback, so callers must check them before using them as
 * numbers.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class RoomDetails implements Serializable {

    String homeDetailsId=null;
    String bedroomName=null;
    String roomDetailsId = null;
    String numberOfGuests = null;
    String oneDayPrice=null;
    String oneWeekPrice=null;
    String oneMonthPrice=null;
    String bedTypeName=null;
    String bathroomTypeName=null;
    String roomImages=null;

    // first two entries of the comma separated image list
    String firstImage=null;
    String secondImage=null;

    /**
     * Throws JSONException when strJSON is not valid JSON text.
     */
    public RoomDetails(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        homeDetailsId = JsonUtils.getStringOr(json_obj, "home_details_id", "1");
        bedroomName = JsonUtils.getStringOr(json_obj, "bedroom_name", "Good Room");
        roomDetailsId = JsonUtils.getStringOr(json_obj, "room_details_id", "1");
        numberOfGuests = JsonUtils.getStringOr(json_obj, "number_of_guests", "0");
        oneDayPrice = JsonUtils.getStringOr(json_obj, "onedayprice", "notset");
        oneWeekPrice = JsonUtils.getStringOr(json_obj, "oneweekprice", "notset");
        oneMonthPrice = JsonUtils.getStringOr(json_obj, "onemonthprice", "notset");
        bedTypeName = JsonUtils.getStringOr(json_obj, "bedtype_name", "notset");
        bathroomTypeName = JsonUtils.getStringOr(json_obj, "bathroom_type_name", "notset");
        roomImages = JsonUtils.getStringOr(json_obj, "roomimages", "error");
        // Splitting happens only when a comma is present. A single name, or the "error" fallback,
        // leaves firstImage and secondImage null, so getFirstImage returns null.
        if (roomImages.contains(",")) {
            String[] imageArray;
            imageArray = roomImages.split(",");
            // For "r1.jpg,r2.jpg,r3.jpg" this stores "r1.jpg" and "r2.jpg"; the rest of the list
            // is kept only in roomImages.
            firstImage=imageArray[0];
            secondImage=imageArray[1];

        }
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getHomeDetailsId() {
        return homeDetailsId;
    }

    public String getBedroomName() {
        return bedroomName;
    }

    public String getRoomDetailsId() {
        return roomDetailsId;
    }

    public String getNumberOfGuests() {
        return numberOfGuests;
    }

    public String getOneDayPrice() {
        return oneDayPrice;
    }

    public String getOneWeekPrice() {
        return oneWeekPrice;
    }

    public String getOneMonthPrice() {
        return oneMonthPrice;
    }

    public String getBedTypeName() {
        return bedTypeName;
    }

    public String getBathroomTypeName() {
        return bathroomTypeName;
    }
}
