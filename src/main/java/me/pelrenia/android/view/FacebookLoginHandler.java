/*
 * Turns the result of a Facebook action into the sharing setting: onSuccess commits true under
 * "facebook" through the host's prefsEditor and turns host.facebookToggle on, while onCancel,
 * onDismiss and both onError overloads commit false and turn it off.
 */
package me.pelrenia.android.view;

import android.os.Bundle;

import me.pelrenia.android.camera.facebook.FacebookCallback;
import me.pelrenia.android.camera.facebook.FacebookError;
import me.pelrenia.android.camera.facebook.FacebookRequestError;
import me.pelrenia.android.camera.facebook.FacebookUtils;

final class FacebookLoginHandler implements FacebookCallback {
    final SharePopupBuilder host;

    FacebookLoginHandler(SharePopupBuilder popupBuilder) {
        this.host = popupBuilder;
    }

    @Override
    public void onCancel() {
        FacebookUtils.logMessage("Action Canceled");
        host.prefsEditor.putBoolean("facebook", false).commit();
        host.facebookToggle.turnOff();
    }

    @Override
    public void onSuccess(Bundle values) {
        FacebookUtils.logSuccess();
        host.prefsEditor.putBoolean("facebook", true).commit();
        host.facebookToggle.turnOn();

    }

    /**
     * Errors are handled the same as cancel: stored false, toggle off.
     */
    @Override
    public void onError(FacebookError e) {
        FacebookUtils.logMessage(e.getMessage());
        host.prefsEditor.putBoolean("facebook", false).commit();
        host.facebookToggle.turnOff();
    }

    @Override
    public void onError(FacebookRequestError e) {
        // Request-level errors get the same false-and-off handling as FacebookError ones.
        FacebookUtils.logMessage(e.getMessage());
        host.prefsEditor.putBoolean("facebook", false).commit();
        host.facebookToggle.turnOff();
    }

    @Override
    public void onDismiss() {
        // A dismissal is logged with the same "Action Canceled" text as onCancel, so the log does
        // not tell the two apart.
        FacebookUtils.logMessage("Action Canceled");
        host.prefsEditor.putBoolean("facebook", false).commit();
        host.facebookToggle.turnOff();
    }
}
