package com.brivelor.cloud.analytics.aggregationresult;

import android.text.TextUtils;

import com.brivelor.cloud.analytics.KiiAnalyticsFormatException;
import com.brivelor.cloud.analytics.KiiEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is container for key-value pairs, kept in insertion order.
 * Different types of data can be specified as value. But all values are stored as String.
 * So if multiple addFilter() are called with same key, value with latest
 * addFilter() is used for filtering.
 *
 */
public class Filter {
    /**
     * Insertion order fixes the filterN numbering in the query URL. Re-adding a key replaces its
     * value but keeps its first position.
     */
    private Map map = new LinkedHashMap();

    public void addFilter(String key, float value) {
        KiiEvent.validateKey(key);
        // Stored in String.valueOf form, e.g. 3f becomes "3.0" and 1.5f becomes "1.5".
        map.put(key, String.valueOf(value));
    }

    public void addFilter(String key, int value) {
        KiiEvent.validateKey(key);
        map.put(key, String.valueOf(value));
    }

    public void addFilter(String key, long value) {
        KiiEvent.validateKey(key);
        map.put(key, String.valueOf(value));
    }

    public void addFilter(String key, String value) {
        KiiEvent.validateKey(key);

        // Only the String overload rejects empty values.
        if (TextUtils.isEmpty(value)) {
            throw new KiiAnalyticsFormatException("Value must not be null/empty");
        }

        map.put(key, String.valueOf(value));
    }

    public void addFilter(String key, boolean value) {
        KiiEvent.validateKey(key);
        map.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return (String) map.get(key);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map getMap() {
        return this.map;
    }
}
