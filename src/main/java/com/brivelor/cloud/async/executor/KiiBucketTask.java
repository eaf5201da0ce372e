/*
 * Deletes a bucket when run and reports through the callback afterwards. A failure in delete is
 * kept in e and passed to onDeleted, so null there means delete returned normally unless
 * setExeption was called. Start and cancel callbacks carry only taskId, which stays zero until
 * setTaskId is called.
 */
package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.callback.KiiBucketCallback;

public class KiiBucketTask implements CallbackTask, Runnable{

    KiiBucketCallback callback;
    KiiBucket target;
    Exception e;
    int taskId;

    public KiiBucketTask(KiiBucket target, KiiBucketCallback callback) {
        this.callback = callback;
        this.target = target;
    }

    private void doDelete() {
        try {
            target.delete();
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
        callback.onDeleted(taskId, e);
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
        doDelete();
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
