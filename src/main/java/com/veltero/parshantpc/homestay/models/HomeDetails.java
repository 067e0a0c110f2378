/*
 * Parses one home's details from a JSON string into string fields and splits its comma separated
 * image list to pick out the first image. Fields are filled once in the constructor through
 * JsonUtils.getStringOr, with a fallback for each key.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class HomeDetails implements Serializable {

    String homeDetailsId=null;
    String userId =null;
    String title = null;
    String address=null;
    String latitude=null;
    String longitude=null;
    String homeImages=null;
    String firstImage=null;
    String secondImage=null;

    public HomeDetails(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        homeDetailsId = JsonUtils.getStringOr(json_obj, "home_details_id", "1");
        userId = JsonUtils.getStringOr(json_obj, "user_id", "54");
        title = JsonUtils.getStringOr(json_obj, "home_title", "Default title");
        address = JsonUtils.getStringOr(json_obj, "address", "no address");
        latitude = JsonUtils.getStringOr(json_obj, "latitude", "1");
        longitude = JsonUtils.getStringOr(json_obj, "longitude", "1");
        homeImages = JsonUtils.getStringOr(json_obj, "homeimages", "1");
        // Only a comma separated list is split. A single name, such as the "1" fallback, leaves
        // firstImage and secondImage null, so getFirstImage can return null.
        if (homeImages.contains(",")) {
            String[] imageArray;
            imageArray = homeImages.split(",");
            // For "a.jpg,b.jpg,c.jpg", the first two names become firstImage and secondImage, and
            // later entries are kept only inside homeImages.
            firstImage=imageArray[0];
            secondImage=imageArray[1];
        }
    }

    public String getHomeDetailsId() {
        return homeDetailsId;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getLongitude() {
        return longitude;
    }
}
