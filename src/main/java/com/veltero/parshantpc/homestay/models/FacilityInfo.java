/*
 * Holds one facility entry parsed from a JSON string, keeping its name and icon as strings read
 * through JsonUtils.getStringOr with a fallback for each key.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class FacilityInfo implements Serializable {

    int sequence=0;
    String facilityName;
    private String facilityIcon;

    public FacilityInfo(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        facilityName = JsonUtils.getStringOr(json_obj, "facility_name", "no facility");
        // The icon is kept only in a private field with no getter.
        facilityIcon = JsonUtils.getStringOr(json_obj, "facility_icon", "no facility");
    }

    public String getFacilityName() {
        return facilityName;
    }

}
