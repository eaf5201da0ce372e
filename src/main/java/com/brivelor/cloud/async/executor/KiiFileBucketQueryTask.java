/*
 * Queries a file bucket when run and reports the outcome through onQueried. The trashed flag given
 * at construction goes unchanged to the bucket's query call. A thrown exception is caught into e
 * and result stays null, so the callback gets both fields as they stand.
 */
package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiFileBucket;
import com.brivelor.cloud.storage.callback.KiiBucketQueryCallback;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

public class KiiFileBucketQueryTask implements CallbackTask, Runnable {

    KiiBucketQueryCallback callback;
    KiiFileBucket target;
    KiiQuery query;
    boolean trashed;
    KiiQueryResult result;
    Exception e;
    /**
     * Zero until setTaskId is called; every callback receives it.
     */
    int taskId;

    public KiiFileBucketQueryTask(KiiFileBucket target, KiiBucketQueryCallback callback,
            KiiQuery query, boolean trashed) {
        this.callback = callback;
        this.target = target;
        this.query = query;
        this.trashed = trashed;
    }

    private void doQuery() {
        try {
            result = target.query(query, trashed);
        } catch (Exception e) {
            this.e = e;
        }

    }

    @Override
    public void executeCancelCallback() {
        callback.onCancelled(taskId);
    }

    @Override
    public void executeCompletionCallback() {
        callback.onQueried(taskId, result, e);
    }

    @Override
    public void executeStartCallback() {
        callback.onStarted(taskId);
    }

    @Override
    public Exception getException() {
        return e;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void run() {
        doQuery();
    }

    @Override
    public void setExeption(Exception e) {
        this.e = e;
    }

    @Override
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
