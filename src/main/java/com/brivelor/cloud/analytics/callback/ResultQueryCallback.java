/*
 * Base for aggregation query callbacks, with one no-op hook that receives the query id, the query,
 * its result and any exception.
 */
package com.brivelor.cloud.analytics.callback;

import com.brivelor.cloud.analytics.aggregationresult.AggregationResult;
import com.brivelor.cloud.analytics.aggregationresult.ResultQuery;

public abstract class ResultQueryCallback {
	public void onResult(String groupQueryId, ResultQuery result,
			AggregationResult queryResult, Exception exception) {
	}
}
