package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiQueryResult;

/**
 * Object query callback that reports through a(int, KiiQueryResult, Exception).
 */
public abstract class g extends KiiQueryCallback<KiiObject> {

    @Override
    public void onQueryCompleted(int token, KiiQueryResult<KiiObject> result, Exception exception) {
        a(token, result, exception);
    }

    /**
     * Called on the main thread when the query has finished.
     *
     * @param token the id of the task.
     * @param result the result, or null on failure.
     * @param exception the failure, or null.
     */
    public void a(int token, KiiQueryResult<KiiObject> result, Exception exception) {
    }
}
