package com.brivelor.cloud.analytics.aggregationresult;

/**
 * Aggregated result interface. This class object includes aggregation
 * result, e.g. {@link GroupedResult}.
 */
public interface AggregationResult {
}
