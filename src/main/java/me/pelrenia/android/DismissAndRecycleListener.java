/*
 * Closes the given dialog and then recycles the board activity's avatar bitmap, which frees that
 * bitmap's pixel memory.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

/**
 * ダイアログを閉じて画像を解放する
 */
class DismissAndRecycleListener
        implements View.OnClickListener {
    final BoardActivity activity;
    /** ダイアログ */
    private final Dialog dialog;

    /**
     * コンストラクタ
     *
     * @param boardActivity 呼び出し元画面
     * @param contact       閉じるダイアログ
     */
    DismissAndRecycleListener(BoardActivity boardActivity, Dialog contact) {
        this.activity = boardActivity;
        this.dialog = contact;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The null check lets the dialog close normally when no avatar bitmap was loaded; once
        // recycled, the bitmap can no longer be drawn.
        if (activity.avatarBitmap != null) {
            activity.avatarBitmap.recycle();
        }
    }
}
