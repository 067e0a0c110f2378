/*
 * Reads a string from JSON, returning the default when the key is missing, JSON null, or the
 * literal text "false".
 */
package com.veltero.parshantpc.homestay.network;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String getStringOr(JSONObject json, String key, String defaultValue) throws
            JSONException {
        return json.has(key) && !json.isNull(key) && !json.getString(key).equals("false") ?
                json.getString(key) : defaultValue;
    }
}
