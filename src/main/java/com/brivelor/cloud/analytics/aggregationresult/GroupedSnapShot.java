/*
 * Holds one named series of aggregated values as a JSONArray, with its starting point and the
 * interval between points. The constructor sets every field once, and the class only reads them
 * afterwards.
 */
package com.brivelor.cloud.analytics.aggregationresult;

import org.json.JSONArray;

/**
 * One named series of a grouped result.
 * Aggregation result is stored in a JSONArray.
 *
 */
public class GroupedSnapShot {
    private String name;
    private long pointInterval;
    private long pointStart;
    private JSONArray data;

    /**
     * Parameter order is pointStart then pointInterval, the reverse of the field declarations, so
     * check it at call sites.
     */
    public GroupedSnapShot(String name, long pointStart, long pointInterval, JSONArray data) {
        this.name = name;
        this.pointStart = pointStart;
        this.pointInterval = pointInterval;
        this.data = data;
    }

    public JSONArray getData() {
        return this.data;
    }

    public String getName() {
        return this.name;
    }

    public long getPointInterval() {
        return this.pointInterval;
    }

    public long getPointStart() {
        return this.pointStart;
    }
}
