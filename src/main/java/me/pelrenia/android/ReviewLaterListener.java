/*
 * Click handler for the later choice of the rating dialog: it logs the click with fixed labels,
 * closes the dialog, and saves the rating entry's active flag, source, key and owner text. Each
 * value goes both into a static BoardActivity field and into a preference, so it is kept in memory
 * and also persisted. The owner argument is not kept.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import me.pelrenia.android.model2.Setting;
import me.pelrenia.android.util.Preferences;

class ReviewLaterListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Setting ratingInfo;
    private final String ratingValue;

    ReviewLaterListener(LikeYesListener owner, Dialog dialog, Setting ratingInfo, String ratingValue) {
        this.dialog = dialog;
        this.ratingInfo = ratingInfo;
        this.ratingValue = ratingValue;
    }

    @Override
    public void onClick(View v) {
        BoardActivity.actionLogger.logAction("\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u306f\u3044", "\u30af\u30ea\u30c3\u30af", "\u5f8c\u3067\u3059\u308b", null);
        dialog.dismiss();
        // Preferences are written through the static activity reference, which must still point to
        // a live activity.
        Preferences.commitBoolean((Context) BoardActivity.activityRef.get(), "go_to_review_webview_later", ratingInfo.getActive());
        Preferences.commitString((Context) BoardActivity.activityRef.get(), "rating_like_later", ratingValue);

        BoardActivity.reviewUrl = ratingInfo.getSource();     // url先  レビューページ
        Preferences.commitString((Context) BoardActivity.activityRef.get(), "go_to_review_webview_url", ratingInfo.getSource());
        BoardActivity.reviewId = ratingInfo.getKey();     // id
        Preferences.commitString((Context) BoardActivity.activityRef.get(), "go_to_review_webview_id", ratingInfo.getKey());
        BoardActivity.reviewMessage = ratingInfo.getOwner();       // メッセージ  レビュー感想用
        Preferences.commitString((Context) BoardActivity.activityRef.get(), "go_to_review_webview_message", ratingInfo.getOwner());

    }
}
