/*
 * Turns one room's full description from a JSON string into string fields, including three price
 * levels and the bed and bathroom types. The constructor reads each key through
 * JsonUtils.getStringOr with a fallback for each key, then splits the image list on commas and
 * keeps its first entry as firstImage.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class RoomInfo implements Serializable {

    String bedroomName=null;
    String numberOfGuests=null;
    String roomDescription=null;
    String oneDayPrice=null;
    String oneWeekPrice=null;
    String oneMonthPrice=null;
    String bedTypeName=null;
    String bathroomTypeName=null;
    String roomImages=null;
    String roomDetailsId=null;
    String[] imageArray = null;
    String firstImage = null;
    String spareText = null;
    String spareNote = null;

    public RoomInfo(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        bedroomName = JsonUtils.getStringOr(json_obj,  "bedroom_name", "default room");
        numberOfGuests = JsonUtils.getStringOr(json_obj, "number_of_guests", "0");
        roomDescription = JsonUtils.getStringOr(json_obj, "room_description", "This room have no description");
        // Prices stay as text. The fallbacks "00", "000" and "0000" are zero-valued strings, so
        // callers parsing them as integers get 0.
        oneDayPrice = JsonUtils.getStringOr(json_obj, "onedayprice", "00");
        oneWeekPrice = JsonUtils.getStringOr(json_obj, "oneweekprice", "000");
        oneMonthPrice = JsonUtils.getStringOr(json_obj, "onemonthprice", "0000");
        bedTypeName = JsonUtils.getStringOr(json_obj, "bedtype_name", "Default bed");
        bathroomTypeName = JsonUtils.getStringOr(json_obj, "bathroom_type_name", "Attached");
        // The fallback is a single name, so with no images the split below still yields that one
        // entry.
        roomImages = JsonUtils.getStringOr(json_obj, "roomimages", "myhome_thumb.png");
        roomDetailsId  = JsonUtils.getStringOr(json_obj, "room_details_id", "4");
        // Unlike RoomDetails, the split runs with or without a comma: "a.png,b.png" gives "a.png",
        // and a single name with no comma becomes firstImage as it is.
        imageArray= roomImages.split(",");
        firstImage=imageArray[0];
    }

    public String getBedroomName() {
        return bedroomName;
    }

    public String getNumberOfGuests() {
        return numberOfGuests;
    }

    public String getRoomDescription() {
        return roomDescription;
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

    public String getRoomDetailsId() {
        return roomDetailsId;
    }

    public String getFirstImage() {
        return firstImage;
    }
}
