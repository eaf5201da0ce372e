/*
 * Handles a tap on a gallery illustration. It sends the Illust stored in the view's tag through
 * the adapter's client, clears the notification, closes the dialog and asks for the history to be
 * marked read.
 */
package me.pelrenia.android.push;

import android.app.Activity;
import android.view.View;

import me.pelrenia.android.model.Illust;

class IllustClickListener implements View.OnClickListener {
	final IllustPagerAdapter adapter;

	IllustClickListener(IllustPagerAdapter ia) {
		this.adapter = ia;
	}

	public void onClick(View v) {
		Illust info = (Illust) v.getTag();
		if (info != null) {
			adapter.messageClient.createIllustMessage(info, adapter);
			// The adapter's context must be the PushDialog, or this cast throws.
			PushDialog instance = (PushDialog)adapter.context;
			instance.cancelNotification();
			((Activity)adapter.context).finish();

			// 履歴を再読み込みする
			PushDialog.refreshHistory();
		}
	}
	
}
