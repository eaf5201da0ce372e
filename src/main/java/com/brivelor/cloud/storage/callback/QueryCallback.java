package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.query.KiiQueryResult;

/**
 * Receives the result of an asynchronous query on a bucket, or of the next page of a result.
 */
public abstract class QueryCallback<T> extends KiiBucketQueryCallback<T> {

    @Override
    public void onQueried(int token, KiiQueryResult<T> result, Exception exception) {
        onQueryCompleted(token, result, exception);
    }

    /**
     * Called on the main thread when the query has finished.
     *
     * @param token the id of the task.
     * @param result the result, or null on failure.
     * @param exception the failure, or null.
     */
    public void onQueryCompleted(int token, KiiQueryResult<T> result, Exception exception) {
    }
}
