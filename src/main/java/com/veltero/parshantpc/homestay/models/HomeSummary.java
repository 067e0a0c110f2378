/*
 * Keeps the short form of a home (its id, title, address and image name) parsed from a JSON string
 * through JsonUtils.getStringOr with a fallback for each key; the getters return the stored
 * strings unchanged.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class HomeSummary implements Serializable {

    String homeDetailsId;
    private String homeTitle;
    String address;
    String imageName;


    /**
     * Throws JSONException when strJSON is not valid JSON. imageName is stored as given, with no
     * splitting.
     */
    public HomeSummary(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        homeDetailsId = JsonUtils.getStringOr(json_obj, "home_details_id", "4");
        homeTitle = JsonUtils.getStringOr(json_obj, "home_title", "default home");
        address = JsonUtils.getStringOr(json_obj, "address", "No specific address ");
        imageName = JsonUtils.getStringOr(json_obj, "image_name", "thumb_myhome1.jpg");
    }

    public String getHomeDetailsId() {
        return homeDetailsId;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getAddress() {
        return address;
    }

    public String getImageName() {
        return imageName;
    }
}
