package com.brivelor.cloud.storage;

import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON attributes of a KiiObject or a KiiUser as Kii Cloud last returned them, with the
 * values set locally since. The getters without a fallback throw IllegalArgumentException when
 * the key is missing; getJSONObject throws IllegalKiiBaseObjectFormatException when there is no
 * JSON object under the key, as its callers expect.
 */
abstract class KiiBaseObject {

    JSONObject json = new JSONObject();

    /**
     * Replaces the attributes with the body of an answer.
     */
    void setJSON(String body) {
        if (body == null) {
            throw new IllegalKiiBaseObjectFormatException("Response has no body");
        }
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException("Response format is invalid: " + body);
        }
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public String getString(String key, String fallback) {
        return json.has(key) && !json.isNull(key) ? json.optString(key, fallback) : fallback;
    }

    public Boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public Boolean getBoolean(String key, boolean fallback) {
        return json.optBoolean(key, fallback);
    }

    public int getInt(String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public int getInt(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    public long getLong(String key) {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public long getLong(String key, long fallback) {
        return json.optLong(key, fallback);
    }

    public JSONObject getJSONObject(String key) {
        try {
            return json.getJSONObject(key);
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException(e.getMessage());
        }
    }

    public JSONArray getJSONArray(String key, JSONArray fallback) {
        JSONArray array = json.optJSONArray(key);
        return array == null ? fallback : array;
    }

    public JSONArray getJsonArray(String key) {
        try {
            return json.getJSONArray(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
