/*
 * Finishes the current ShareActivity, if one is set, when the user cancels the mixi login dialog.
 */
package me.pelrenia.android.camera.mixi;

import android.content.DialogInterface;

import me.pelrenia.android.cam.ShareActivity;

/**
 * ユーザーによるキャンセル処理
 */
class CancelListener implements DialogInterface.OnCancelListener {
	final MixiAuth owner;
	
	CancelListener(MixiAuth o) {
		owner = o;
	}
	
    public void onCancel(DialogInterface dialog) {
        if (ShareActivity.instance != null) {
            ShareActivity.instance.finish();
        }
    }
}
