/*
 * Deletes a file bucket when run, passing the trashed flag from construction to delete, and
 * reports through onDeleted afterwards. Exceptions from delete are stored in e instead of leaving
 * run, so the callback gets null on success unless setExeption was called. Start and cancel
 * callbacks carry only taskId.
 */
package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiFileBucket;
import com.brivelor.cloud.storage.callback.KiiBucketCallback;

public class KiiFileBucketTask implements CallbackTask, Runnable{

    KiiBucketCallback callback;
    KiiFileBucket target;
    boolean trashed;
    Exception e;
    int taskId;

    public KiiFileBucketTask(KiiFileBucket target, KiiBucketCallback callback, boolean trashed) {
        this.callback = callback;
        this.target = target;
        this.trashed = trashed;
    }

    private void doDelete() {
        try {
            target.delete(trashed);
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
