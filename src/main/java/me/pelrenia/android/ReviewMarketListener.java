/*
 * Handles the yes choice in the review prompt. It closes that dialog, opens the store page,
 * reports the rating as done, and saves the rating Setting's values. It reaches the activity
 * through the LikeYesListener that created it. It mirrors each Setting value both into a static
 * BoardActivity field and into preferences written through BoardActivity.activityRef.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.model2.Setting;
import me.pelrenia.android.util.Preferences;

class ReviewMarketListener
        implements View.OnClickListener {
    /**
     * Kept only to reach parent.activity, which is used for startActivity and supplies its
     * ratingListener.
     */
    final LikeYesListener parent;
    /** 「はい」選択後のダイアログ */
    private final Dialog like_dialog_yes;
    /** 送信するJSON */
    private final JSONObject queryJson;
    /** レーティング設定 */
    private final Setting ratingItem;

    ReviewMarketListener(LikeYesListener likeYesListener, Dialog dialog, JSONObject json, Setting setting) {
        this.parent = likeYesListener;
        this.like_dialog_yes = dialog;
        this.queryJson = json;
        this.ratingItem = setting;
    }

    @Override
    public void onClick(View view) {
        // レビューする
        this.like_dialog_yes.dismiss();
        BoardActivity.actionLogger.logAction("レーティングはい", "クリック", "今する", null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=me.hugg.android"));
        // NO_HISTORY keeps the store activity out of the history once the user leaves it, and
        // NEW_TASK runs it in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        this.parent.activity.startActivity(intent);
        // activityRef must still hold a live context here, or the preference reads and writes have
        // no context.
        String userId = Preferences.getStringOrEmpty(BoardActivity.activityRef.get(), "user_id");
        // The user id is read first, so the completion report sends it together with the query
        // JSON passed down from LikeYesListener.
        AccountLauncher.loadRatingDone(this.parent.activity.ratingListener, userId, this.queryJson);
        // Each Setting value is written twice: the static field serves the running process, and
        // the committed preference keeps it after a restart. active goes to go_to_review_webview,
        // source to the _url key, key to the _id key, and owner to the _message key.
        BoardActivity.reviewWebviewEnabled = this.ratingItem.getActive();
        Preferences.commitBoolean(BoardActivity.activityRef.get(), "go_to_review_webview", this.ratingItem.getActive());
        BoardActivity.reviewUrl = this.ratingItem.getSource();
        Preferences.commitString(BoardActivity.activityRef.get(), "go_to_review_webview_url", this.ratingItem.getSource());
        BoardActivity.reviewId = this.ratingItem.getKey();
        Preferences.commitString(BoardActivity.activityRef.get(), "go_to_review_webview_id", this.ratingItem.getKey());
        BoardActivity.reviewMessage = this.ratingItem.getOwner();
        Preferences.commitString(BoardActivity.activityRef.get(), "go_to_review_webview_message", this.ratingItem.getOwner());
    }
}
