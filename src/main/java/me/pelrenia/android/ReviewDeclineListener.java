/*
 * Handles declining the review prompt. It clears both stored review flags (now and later) and the
 * two static review flags on BoardActivity, then closes the dialog.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

import me.pelrenia.android.util.Preferences;

class ReviewDeclineListener implements View.OnClickListener {

    final BoardActivity activity;

    private final Dialog dialog;

    ReviewDeclineListener(BoardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // レビュー画面表示の設定を解除
        Preferences.commitBoolean(BoardActivity.activityRef.get(), "go_to_review_webview", false);
        Preferences.commitBoolean(BoardActivity.activityRef.get(), "go_to_review_webview_later", false);

        // Changing the stored flags alone would leave BoardActivity's static fields as they were
        // for the running session, so those are reset here too.
        BoardActivity.reviewWebviewEnabled = false;
        BoardActivity.reviewWebViewOpened = false;

        dialog.dismiss();
    }
}
