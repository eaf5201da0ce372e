/*
 * Fetches an aggregation result for a rule and query on a worker thread, then hands it to a
 * callback. run does the fetch and keeps either the result or the thrown exception in fields.
 * executeCompletionCallback reads those fields, so it must come after run has finished. Failures
 * never leave run; they reach the callback as its last argument.
 */
package com.brivelor.cloud.analytics.impl.async;

import com.brivelor.cloud.analytics.KiiAnalytics;
import com.brivelor.cloud.analytics.aggregationresult.AggregationResult;
import com.brivelor.cloud.analytics.aggregationresult.ResultQuery;
import com.brivelor.cloud.analytics.callback.ResultQueryCallback;

public class AnalyticsResultTask implements KiiTask, Runnable {

    public enum ResultType {
        GROUPED
    }

    private Exception e;
    private ResultType resType;
    private String ruleId;
    private ResultQuery query;
    private ResultQueryCallback callback;
    private AggregationResult result;

    public AnalyticsResultTask(ResultType resType, String ruleId,
            ResultQuery query, ResultQueryCallback callback) {
        this.resType = resType;
        this.ruleId = ruleId;
        this.query = query;
        this.callback = callback;
    }

    private void doGetGroupedResult() {
        try {
            // On failure result stays null and the exception is kept instead; on success e stays
            // null unless setExeption set it.
            this.result = KiiAnalytics.getResult(ruleId, query);
        } catch (Exception e) {
            this.e = e;
        }
    }

    @Override
    public void executeCompletionCallback() {
        switch (resType) {
        case GROUPED:
            callback.onResult(ruleId, query, result, e);
            break;
        default:
            throw new RuntimeException("Unknown type");
        }
    }

    @Override
    public Exception getException() {
        return this.e;
    }

    @Override
    public void run() {
        switch (resType) {
        case GROUPED:
            doGetGroupedResult();
            break;
        default:
            throw new RuntimeException("Unknown type");
        }
    }

    @Override
    public void setExeption(Exception e) {
        this.e = e;
    }
}
