package com.brivelor.cloud.storage.callback;

/**
 * Receives the progress of an asynchronous bucket deletion on the main thread.
 */
public abstract class KiiBucketCallback {

    public void onStarted(int token) {
    }

    /**
     * @param token the id of the task.
     * @param exception the failure, or null.
     */
    public void onDeleted(int token, Exception exception) {
    }

    public void onCancelled(int token) {
    }
}
