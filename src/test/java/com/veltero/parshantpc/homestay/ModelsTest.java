/*
 * Each model is built directly from a JSON string, so no Android runner is needed. Each assertion
 * pins one parsing rule. The text false, a JSON null and an absent key all give the default. Image
 * lists split differently in each model. Listing dates are turned from year-month-day with a time
 * into day-month-year.
 */
package com.veltero.parshantpc.homestay;

import com.veltero.parshantpc.homestay.models.FacilityInfo;
import com.veltero.parshantpc.homestay.models.HomeDetails;
import com.veltero.parshantpc.homestay.models.HomeListing;
import com.veltero.parshantpc.homestay.models.RoomDetails;
import com.veltero.parshantpc.homestay.models.RoomInfo;
import com.veltero.parshantpc.homestay.network.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The parsing rules the lists rest on, outside Android. */
public class ModelsTest {

    @Test
    public void missingNullAndFalseValuesFallBackToTheDefault() throws Exception {
        JSONObject json = new JSONObject("{\"a\":\"false\",\"b\":null,\"c\":\"0\"}");
        assertEquals("d", JsonUtils.getStringOr(json, "a", "d"));
        assertEquals("d", JsonUtils.getStringOr(json, "b", "d"));
        assertEquals("d", JsonUtils.getStringOr(json, "missing", "d"));
        // The string "0" is kept: only the text false, a null and an absent key count as missing.
        assertEquals("0", JsonUtils.getStringOr(json, "c", "d"));
        assertEquals("Wifi", new FacilityInfo("{\"facility_name\":\"Wifi\"}").getFacilityName());
    }

    @Test
    public void imageListsSplitOnCommasByEachModelsRule() throws Exception {
        assertEquals("a.jpg", new HomeDetails("{\"homeimages\":\"a.jpg,b.jpg,c.jpg\"}").getFirstImage());
        // A single image with no comma gives null for HomeDetails and RoomDetails, while RoomInfo
        // returns it, so each model keeps its own splitting rule.
        assertNull(new HomeDetails("{\"homeimages\":\"a.jpg\"}").getFirstImage());
        assertNull(new RoomDetails("{\"roomimages\":\"r1.jpg\"}").getFirstImage());
        assertEquals("r1.jpg", new RoomInfo("{\"roomimages\":\"r1.jpg\"}").getFirstImage());
    }

    @Test
    public void listingDatesDropTheTimeAndTurnToDayMonthYear() throws Exception {
        HomeListing listing = new HomeListing(
                "{\"created_on\":\"2019-05-03 10:15:00\",\"last_accessed\":\"2020-01-31 23:59:59\"}");
        // The time part is dropped and the year-month-day order is reversed, with the dashes kept.
        assertEquals("03-05-2019", listing.getCreatedOn());
        assertEquals("31-01-2020", listing.getLastAccessed());
        // The JSON has no isApproved key, and the listing reports "1".
        assertEquals("1", listing.getIsApproved());

        listing = new HomeListing("{\"home_title\":\"Tea Garden Stay\"}");
        // Without the two date keys, both getters give the same fixed fallback date.
        assertEquals("12-12-2012", listing.getCreatedOn());
        assertEquals("12-12-2012", listing.getLastAccessed());
    }
}
