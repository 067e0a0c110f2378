/*
 * Holds the full description of one home, including its host's name and image, parsed from a JSON
 * string. The constructor reads every field through JsonUtils.getStringOr with a fallback for each
 * key, so each field is set once there and the getters simply return it.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class HomeInfo implements Serializable {

    int sequence=0;

    String homeDetailsId;
    private String homeTitle;
    String aboutHome;
    String address;
    String googleSearchAddress;
    String latitude;
    String longitude;
    String homeName;
    String homeImages;
    String userName;
    String userImage;



    /**
     * Throws JSONException when strJSON is not valid JSON text.
     */
    public HomeInfo(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        homeDetailsId = JsonUtils.getStringOr(json_obj, "home_details_id", "4");
        // homeTitle is private while the other fields are package-private, so code in this package
        // reads the title only through getHomeTitle.
        homeTitle = JsonUtils.getStringOr(json_obj, "home_title", "default home");
        aboutHome = JsonUtils.getStringOr(json_obj, "about_home", "this is default room");
        address = JsonUtils.getStringOr(json_obj, "address", "No specific address ");
        googleSearchAddress = JsonUtils.getStringOr(json_obj, "google_search_address", "No address defined");
        latitude = JsonUtils.getStringOr(json_obj, "latitude", "28.0000000");
        longitude = JsonUtils.getStringOr(json_obj, "longitude", "77.0000000");
        homeName = JsonUtils.getStringOr(json_obj, "home_name", "default home");
        // homeImages is stored as received, without splitting. Unlike the room models, no first
        // image is extracted here, so callers get the whole string.
        homeImages = JsonUtils.getStringOr(json_obj, "homeimages", "thumb_homepic.jpg");
        userName = JsonUtils.getStringOr(json_obj, "user_name", "Sample Studio");
        userImage = JsonUtils.getStringOr(json_obj, "user_image", "smallhost.jpg");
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getHomeImages() {
        return homeImages;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }
}
