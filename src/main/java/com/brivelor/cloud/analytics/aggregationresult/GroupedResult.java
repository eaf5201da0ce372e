/*
 * Holds the grouped snapshot list of an aggregation result.
 */
package com.brivelor.cloud.analytics.aggregationresult;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouping result which contains multiple GroupedSnapShot objects.
 *
 */
public class GroupedResult implements AggregationResult {
    private List snapshots;

    public GroupedResult(List snapshots) {
        this.snapshots = snapshots;
    }

    /**
     * Each call returns a new list, so callers can change it without altering the stored one.
     */
    public List getSnapShots() {
        return new ArrayList(snapshots);
    }
}
