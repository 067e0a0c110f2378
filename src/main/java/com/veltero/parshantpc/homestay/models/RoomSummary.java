/*
 * Keeps the short form of a room parsed from a JSON string: its name, guest count, ids and the
 * first entry of its comma separated image list, read through JsonUtils.getStringOr with a
 * fallback for each key.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class RoomSummary implements Serializable {

    String bedroomName=null;
    String numberOfGuests=null;
    String roomDetailsId=null;
    String homeDetailsId=null;
    String roomImages=null;
    String firstImage=null;


    public RoomSummary(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        bedroomName = JsonUtils.getStringOr(json_obj,  "bedroom_name", "Default room");
        numberOfGuests = JsonUtils.getStringOr(json_obj, "number_of_guests", "0");
        roomDetailsId  = JsonUtils.getStringOr(json_obj, "room_details_id", "4");
        homeDetailsId = JsonUtils.getStringOr(json_obj, "home_details_id", "4");
        roomImages =JsonUtils.getStringOr(json_obj, "roomimages", "myhome_thumb.png");
        // The split runs whether or not a comma is present, so "x.png,y.png" yields "x.png", and a
        // single name is kept whole as firstImage.
        String[] imageArray= roomImages.split(",");
        firstImage=imageArray[0];
    }

    public String getBedroomName() {
        return bedroomName;
    }

    public String getNumberOfGuests() {
        return numberOfGuests;
    }

    public String getHomeDetailsId() {
        return homeDetailsId;
    }

    public String getFirstImage() {
        return firstImage;
    }
}
