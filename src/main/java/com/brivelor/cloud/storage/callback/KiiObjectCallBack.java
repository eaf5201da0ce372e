package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiObject;

/**
 * KiiObject callback that reports a finished save through onSaveCompleted.
 */
public abstract class KiiObjectCallBack extends KiiObjectCallback {

    @Override
    public void a(int token, KiiObject object, Exception exception) {
        onSaveCompleted(token, object, exception);
    }

    /**
     * Called on the main thread when save has finished.
     *
     * @param token the id of the task that saved.
     * @param object the object that was saved.
     * @param exception the failure, or null.
     */
    public void onSaveCompleted(int token, KiiObject object, Exception exception) {
    }
}
