/*
 * Handles the negative answer in the rating popup by logging the click and closing the dialog.
 * Unlike the positive handler, it changes no preferences or static flags.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

class RateNoListener implements View.OnClickListener {
    final BoardActivity activity;
    private final Dialog dialog;

    RateNoListener(BoardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // analytics
        BoardActivity.actionLogger.logAction("レーティングポップアップ",
                "クリック", "いいえ", null);

        dialog.dismiss();
    }
}
