/*
 * Handles OK on the blocked-user logout dialog: it logs the click, logs the user out, dismisses
 * the dialog and kills the app's own process.
 */
package me.pelrenia.android;

import android.content.DialogInterface;

import com.brivelor.cloud.storage.KiiUser;

class LogoutClickListener implements DialogInterface.OnClickListener {
	
	final IllegalUserReceiver receiver;
	
	LogoutClickListener(IllegalUserReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
						int which) {
		BoardActivity.actionLogger.logAction("ボード表示緊急アラートユーザーブロック", "クリック", null, null);
		KiiUser.logOut();
		dialog.dismiss();
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
