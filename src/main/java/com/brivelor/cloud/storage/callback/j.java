package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiUser;

/**
 * Receives the results of the asynchronous KiiUser calls on the main thread; exception is null
 * when the call succeeded.
 */
public abstract class j {

    /**
     * Called when logIn has finished.
     */
    public void a(int token, KiiUser user, Exception exception) {
    }

    /**
     * Called when register has finished.
     */
    public void b(int token, KiiUser user, Exception exception) {
    }

    /**
     * Called when verifyPhone has finished.
     */
    public void e(int token, Exception exception) {
    }
}
