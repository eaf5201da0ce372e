package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Receives the results of the asynchronous KiiObject calls. Each method is called on the main
 * thread; exception is null when the call succeeded.
 */
public abstract class KiiObjectCallback {

    /**
     * Called when save has finished.
     *
     * @param token the id of the task that saved.
     * @param object the object that was saved.
     * @param exception the failure, or null.
     */
    public void onSaveCompleted(int token, KiiObject object, Exception exception) {
    }

    /**
     * Called when refresh has finished.
     *
     * @param token the id of the task that refreshed.
     * @param object the object that was refreshed.
     * @param exception the failure, or null.
     */
    public void onRefreshCompleted(int token, KiiObject object, Exception exception) {
    }

    /**
     * Called when delete has finished.
     *
     * @param token the id of the task that deleted.
     * @param exception the failure, or null.
     */
    public void onDeleteCompleted(int token, Exception exception) {
    }
}
