package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiUser;

/**
 * Receives the results of the asynchronous KiiUser calls on the main thread; exception is null
 * when the call succeeded.
 */
public abstract class KiiUserCallBack {

    /**
     * Called when logIn has finished.
     */
    public void onLoginCompleted(int token, KiiUser user, Exception exception) {
    }

    /**
     * Called when register has finished.
     */
    public void onRegisterCompleted(int token, KiiUser user, Exception exception) {
    }

    /**
     * Called when verifyPhone has finished.
     */
    public void onVerifyPhoneCompleted(int token, Exception exception) {
    }
}
