/*
 * Handles accepting the review prompt by starting ReviewWebActivity. It then records that the
 * review screen was opened and is no longer pending, and closes the dialog.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the review web screen using the reviewId and reviewUrl held statically on BoardActivity.
 */
class ReviewOpenListener implements View.OnClickListener {

    final BoardActivity activity;

    private final Dialog dialog;

    ReviewOpenListener(BoardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // レビュー文章のweb画面を開く
        Intent intent = new Intent(BoardActivity.activityRef.get(), ReviewWebActivity.class);
        // The review id travels under the extra key "ratingId", so the receiving screen must read
        // that key.
        intent.putExtra("ratingId", BoardActivity.reviewId);
        intent.putExtra("reviewUrl", BoardActivity.reviewUrl);

        activity.startActivity(intent);

        // Unlike the decline handler, this leaves stored preferences as they are and changes only
        // the static flags.
        BoardActivity.reviewWebviewEnabled = false;
        BoardActivity.reviewWebViewOpened = true;

        dialog.dismiss();
    }
}
