/*
 * Builds a record of a guru and ashram from one JSON string. The constructor parses the text and
 * fills every field, coordinates and counts included, as a string via JsonUtils.getStringOr with a
 * fallback for each key, and the getters return those stored values unchanged.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class GuruInfo implements Serializable {

    String guruMasterId =null;
    String guruName = null;
    String guruImage = null;
    String ashramName=null;
    String contactNo=null;
    String address=null;
    String latitude=null;
    String longitude=null;
    String nearHomes=null;

    /**
     * Throws JSONException if strJSON is not valid JSON. There are no setters, so fields are
     * assigned only here.
     */
    public GuruInfo(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        guruMasterId = JsonUtils.getStringOr(json_obj, "guru_master_id", "3");
        guruName = JsonUtils.getStringOr(json_obj, "guru_name", "Swami Shivananda");
        guruImage = JsonUtils.getStringOr(json_obj, "guru_image", "smallswami_sivananda.jpg");
        ashramName = JsonUtils.getStringOr(json_obj, "ashram_name", "No Aashram");
        contactNo = JsonUtils.getStringOr(json_obj, "contact_no", "000000000");
        address = JsonUtils.getStringOr(json_obj, "address", "No Address");
        // Latitude and longitude stay as decimal strings, so callers that need numbers must parse
        // them; their fallbacks are fixed coordinates rather than empty values.
        latitude = JsonUtils.getStringOr(json_obj, "latitude", "30.7534076");
        longitude = JsonUtils.getStringOr(json_obj, "longitude", "78.47579240000005");
        // nearHomes is kept as text, with "0" as its fallback.
        nearHomes = JsonUtils.getStringOr(json_obj, "nearhomes", "0");
    }

    public String getGuruMasterId() {
        return guruMasterId;
    }

    public String getGuruName() {
        return guruName;
    }

    public String getGuruImage() {
        return guruImage;
    }

    public String getAshramName() {
        return ashramName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNearHomes() {
        return nearHomes;
    }
}
