package me.pelrenia.android;

import android.app.Activity;
import android.view.View;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.push.PushDialog;
import me.pelrenia.android.util.PushNotifier;

/**
 * Handles a tap on an illustration in the push dialog. It builds an illustration message from the
 * tagged Illust, passes it to the adapter's listener if there is one, cancels the notification,
 * closes the dialog activity and asks PushNotifier to sync.
 */
class PushIllustClickListener implements View.OnClickListener {
	final PushIllustPagerAdapter adapter;
	PushIllustClickListener(PushIllustPagerAdapter pushIllustPagerAdapter) {
		adapter = pushIllustPagerAdapter;
	}
	public void onClick(View v) {
		Illust illust = (Illust) v.getTag();
		// Untagged views are ignored, and in that case the dialog stays open.
		if (illust != null) {
			DataMessage message = this.adapter.builder.createIllustMessage(
					illust, this.adapter);
			if (this.adapter.listener != null) {
				this.adapter.listener.onPushPicked(message);
			}
			((PushDialog) this.adapter.contextRef.get()).cancelNotification();
			((Activity) this.adapter.contextRef.get()).finish();

			// finish() only schedules the activity to close, so this sync request still runs.
			PushNotifier.getInstance().requestSync();
		}
	}
}
