/*
 * Receives the outcome of the Facebook authorization that the Facebook toggle starts. On success
 * it queues startFacebookShare on the UI thread, saves the session, sets the facebook preference
 * and sets a result carrying the message. Cancel and dismiss clear the preference, switch the
 * toggle off and close the share screen. Both error callbacks only report the message and switch
 * the toggle off.
 */
package me.pelrenia.android.cam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.pelrenia.android.camera.facebook.FacebookCallback;
import me.pelrenia.android.camera.facebook.FacebookError;
import me.pelrenia.android.camera.facebook.FacebookRequestError;
import me.pelrenia.android.camera.facebook.FacebookSessionStore;
import me.pelrenia.android.camera.facebook.FacebookUtils;

final class FacebookLoginCallback implements FacebookCallback {
  final ShareActivity activity;
  
  FacebookLoginCallback(ShareActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCancel() {
    FacebookUtils.notifyMessage("Action Canceled");
    this.activity.prefsEditor.putBoolean("facebook", false).commit();
    this.activity.facebookToggle.turnOff();
    // finish is called on the static ShareActivity.instance, not on the activity field.
    ShareActivity.instance.finish();
  }
  
  @Override
  public void onSuccess(Bundle values) {
    // Only queues the share on the UI thread; the steps below do not wait for it.
    this.activity.runOnUiThread(new FacebookCallbackRunnable(this));
    FacebookSessionStore.saveSession(ShareActivity.facebookSession, this.activity);
    FacebookUtils.notifyLoggedIn();
    this.activity.prefsEditor.putBoolean("facebook", true).commit();
    Intent intent = new Intent();
    intent.putExtra("message", this.activity.message);
    // The result code is RESULT_CANCELED even on this success path, with the message under the
    // message key.
    this.activity.setResult(Activity.RESULT_CANCELED, intent);
  }
  
  @Override
  public void onError(FacebookError error) {
    FacebookUtils.notifyMessage(error.getMessage());
    // Unlike cancel and dismiss, an error leaves the facebook preference and the screen as they
    // were.
    this.activity.facebookToggle.turnOff();
  }
  
  @Override
  public void onError(FacebookRequestError error) {
    FacebookUtils.notifyMessage(error.getMessage());
    this.activity.facebookToggle.turnOff();
  }
  
  @Override
  public void onDismiss() {
    FacebookUtils.notifyMessage("Action Canceled");
    this.activity.prefsEditor.putBoolean("facebook", false).commit();
    this.activity.facebookToggle.turnOff();
    ShareActivity.instance.finish();
  }
}
