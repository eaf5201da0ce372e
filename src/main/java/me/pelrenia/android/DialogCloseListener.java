/*
 * Click handler that closes the given dialog and logs the click with fixed labels; the owner
 * argument is accepted but not stored.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    /**
     * dialog  ダイアログを閉じる
     */

    private final Dialog dialog;

    DialogCloseListener(ReviewLikeListener owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BoardActivity.actionLogger.logAction("\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u3044\u3044\u3048", "\u30af\u30ea\u30c3\u30af", "\u9589\u3058\u308b", null);
    }

}
