/*
 * Handles the result of a Facebook call whose success Bundle may carry a post_id. With a post id,
 * a follow-up request for that post is made, and its outcome goes to FacebookPostCallback. Both
 * error overloads and a dismissal call the activity's showOnUiThread, and a cancel does nothing.
 */
package me.pelrenia.android.question;

import android.os.Bundle;

import me.pelrenia.android.cam.ShareActivity;
import me.pelrenia.android.camera.facebook.FacebookCallback;
import me.pelrenia.android.camera.facebook.FacebookError;
import me.pelrenia.android.camera.facebook.FacebookRequestError;
import me.pelrenia.android.camera.facebook.FacebookRequests;

public class FacebookLoginCallback implements FacebookCallback {

    final ShowAnswerWebActivity activity;

    public FacebookLoginCallback(ShowAnswerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(Bundle values) {
        String postId = values.getString("post_id");
        if (postId != null) {
            // The request reuses the static ShareActivity.facebookSession, so that session must
            // already be set up when this callback fires.
            new FacebookRequests(ShareActivity.facebookSession)
                    .request(postId, new FacebookPostCallback(activity));
        } else {
            // Without a post id, nothing is shown, because the posted runnable does nothing.
            activity.runOnUiThread(new NoOpRunnable(this));
        }
    }

    @Override
    public void onError(FacebookError error) {
        activity.showOnUiThread();
        error.printStackTrace();
    }

    @Override
    public void onError(FacebookRequestError fee) {
        activity.showOnUiThread();
        fee.printStackTrace();
    }

    @Override
    public void onDismiss() {
        activity.showOnUiThread();
    }
}
