/*
 * Queries a bucket on the thread that calls run and hands the outcome to the callback afterwards.
 * doQuery stores either the query result or the thrown exception. executeCompletionCallback passes
 * both to onQueried, while the start and cancel callbacks pass along only taskId.
 */
package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.callback.KiiBucketQueryCallback;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

public class KiiBucketQueryTask implements CallbackTask, Runnable {

    KiiBucketQueryCallback callback;
    KiiBucket target;
    KiiQuery query;
    KiiQueryResult result;
    Exception e;
    /**
     * Zero until setTaskId is called; every callback receives it.
     */
    int taskId;

    public KiiBucketQueryTask(KiiBucket target, KiiBucketQueryCallback callback, KiiQuery query) {
        this.callback = callback;
        this.target = target;
        this.query = query;
    }

    private void doQuery() {
        try {
            // If the query throws, result keeps its earlier value, which is null on a fresh task.
            result = target.query(query);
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
