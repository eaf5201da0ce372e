/*
 * Handles the positive answer in the rating popup. It logs the click, closes the dialog, opens the
 * app's store page and runs AccountLauncher.loadAndroidAuth with the stored user id and the rating
 * id. It then updates preferences so that a review screen put off earlier is switched back on.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.util.Preferences;

class RateAppListener implements View.OnClickListener {

    final BoardActivity activity;

    private final String ratingId;

    private final Dialog dialog;

    RateAppListener(BoardActivity activity, Dialog dialog, String ratingId) {
        this.activity = activity;
        this.dialog = dialog;
        this.ratingId = ratingId;
    }

    @Override
    public void onClick(View v) {
        // analytics
        BoardActivity.actionLogger.logAction("レーティングポップアップ",
                "クリック", "はい", null);

        dialog.dismiss();
        // Google Play のアプリページを開く
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=me.hugg.android"));
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_TASK starts it in its
        // own task. CLEAR_WHEN_TASK_RESET drops it when the task is reset.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
        );
        activity.startActivity(intent);
        String userId = Preferences.getStringOrEmpty(BoardActivity.activityRef.get(), "user_id");
        AccountLauncher.loadAndroidAuth(activity, userId, ratingId);

        Preferences.commitString(BoardActivity.activityRef.get(), "rating_like_later", "");

        // レビュー画面の表示が後回しにされていた場合
        if (Preferences.getBooleanOrFalse(BoardActivity.activityRef.get(), "go_to_review_webview_later")) {
            BoardActivity.reviewWebviewEnabled = true;
            Preferences.commitBoolean(BoardActivity.activityRef.get(), "go_to_review_webview", true);
        }

    }
}
