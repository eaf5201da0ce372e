/*
 * Wraps one FacebookClient built from a consumer key and forwards every call to it unchanged. The
 * calls cover the authorize dialog and its activity-result callback, token and expiry getters and
 * setters, the session check, and requests built from a parameter bundle.
 */
package com.brivelor.cloud.storage.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivelor.facebook.sdk.DialogListener;
import com.brivelor.facebook.sdk.FacebookClient;

import java.io.IOException;

class Facebook {
    /**
     * Assigned once in the constructor, so the wrapper and the client share the same token and
     * expiry for the wrapper's whole life.
     */
    private FacebookClient mFacebook = null;

    Facebook(String consumerkey) {
        mFacebook = new FacebookClient(consumerkey);
    }

    public void authorize(Activity activity, String[] permisstion, DialogListener listener) {
        mFacebook.authorize(activity, permisstion, listener);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        mFacebook.authorizeCallback(requestCode, resultCode, data);
    }

    public long getAccessExpires() {
        return mFacebook.getAccessExpires();
    }

    public String getAccessToken() {
        return mFacebook.getAccessToken();
    }

    public boolean isSessionValid(){
        return mFacebook.isSessionValid();
    }

    public String request(Bundle params) throws IOException {
        return mFacebook.request(params);
    }

    public void setAccessExpires(long time) {
        mFacebook.setAccessExpires(time);
    }

    public void setAccessToken(String token) {
        mFacebook.setAccessToken(token);
    }
}
