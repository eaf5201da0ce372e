package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.query.KiiQueryResult;

/**
 * Receives the progress of an asynchronous bucket query on the main thread.
 */
public abstract class KiiBucketQueryCallback<T> {

    public void onStarted(int token) {
    }

    /**
     * @param token the id of the task.
     * @param result the first page of the result, or null on failure.
     * @param exception the failure, or null.
     */
    public void onQueried(int token, KiiQueryResult<T> result, Exception exception) {
    }

    public void onCancelled(int token) {
    }
}
