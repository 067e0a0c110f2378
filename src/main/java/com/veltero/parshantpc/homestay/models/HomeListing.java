/*
 * Describes one listed home from a JSON string and rewrites its two timestamps as day-first dates.
 * The constructor reads fields through JsonUtils.getStringOr, cuts the time part off created_on
 * and last_accessed, parses each remaining yyyy-MM-dd text, and formats it back as dd-MM-yyyy. A
 * room list is attached lazily through getRooms rather than parsed from the JSON.
 */
package com.veltero.parshantpc.homestay.models;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.veltero.parshantpc.homestay.network.JsonUtils;

public class HomeListing implements Serializable {

    String homeTitle=null;
    String isApproved=null;
    String homeDetailsId=null;
    String checkInTime=null;
    String checkOutTime=null;
    String imageName=null;
    String createdOn=null;
    String lastAccessed=null;

    String note=null;

    public HomeListing(String strJSON) throws JSONException {
        JSONObject json_obj = new JSONObject(strJSON);
        homeTitle = JsonUtils.getStringOr(json_obj, "home_title", "empty");
        isApproved = JsonUtils.getStringOr(json_obj, "isApproved", "1");
        imageName = JsonUtils.getStringOr(json_obj, "image_name", "empty");
        homeDetailsId = JsonUtils.getStringOr(json_obj, "home_details_id", "empty");
        checkInTime = JsonUtils.getStringOr(json_obj, "checkInTime", "empty");
        checkOutTime = JsonUtils.getStringOr(json_obj, "checkOutTime", "empty");
        createdOn = JsonUtils.getStringOr(json_obj, "created_on", "2012-12-12 00:00:00");
        lastAccessed = JsonUtils.getStringOr(json_obj, "last_accessed", "2012-12-12 00:00:00");
        // The cut keeps everything before the last space, so the fallback "2012-12-12 00:00:00"
        // becomes "2012-12-12".
        createdOn = createdOn.substring(0, createdOn.lastIndexOf(" ")); //drop the time part
        lastAccessed = lastAccessed.substring(0, lastAccessed.lastIndexOf(" "));
        // parse the date part
        String dateAsString=createdOn;
        String sourceFormat = "yyyy-MM-dd";
        Date utilDate=null;
        // Parsing and formatting run one after the other for each date. With the fallback,
        // "2012-12-12" is parsed as yyyy-MM-dd and then formatted as "12-12-2012".
        SimpleDateFormat sdf = new SimpleDateFormat(sourceFormat);
        try {
            utilDate = sdf.parse(dateAsString);
        } catch (ParseException e) {
            // A ParseException is only printed here and is not rethrown.
            e.printStackTrace();
        }
        // create a DateFormat with the desired format
        String targetFormat = "dd-MM-yyyy";
        DateFormat df = new SimpleDateFormat(targetFormat);
        // get the date in the desired format as a String
        createdOn=df.format(utilDate);
        // lastAccessed goes through the same yyyy-MM-dd to dd-MM-yyyy conversion, using its own
        // formatter objects.
        String lastDateAsString=lastAccessed;
        String lastSourceFormat = "yyyy-MM-dd";
        Date lastUtilDate=null;
        SimpleDateFormat lastSdf = new SimpleDateFormat(lastSourceFormat);
        try {
            lastUtilDate = lastSdf.parse(lastDateAsString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // create a DateFormat with the desired format
        String lastTargetFormat = "dd-MM-yyyy";
        DateFormat lastDf = new SimpleDateFormat(lastTargetFormat);
        // get the date in the desired format as a String
        lastAccessed=lastDf.format(lastUtilDate);

    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public String getImageName() {
        return imageName;
    }

    public String getHomeDetailsId() {
        return homeDetailsId;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getLastAccessed() {
        return lastAccessed;
    }

    /**
     * rooms is never filled from the JSON; it stays null until getRooms first runs.
     */
    List<RoomSummary> rooms;

    /**
     * Creates an empty list on the first call and returns that same list afterwards, so callers
     * add RoomSummary entries to it directly and later calls see them.
     */
    public List<RoomSummary> getRooms() {
        if (rooms == null)
        {
            rooms = new ArrayList<RoomSummary>();
        }
        return rooms;
    }
}
