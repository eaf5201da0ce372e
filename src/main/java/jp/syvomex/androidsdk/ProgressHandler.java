/*
 * Drives the progress dialog with a self-rescheduling message. Each message shows the current
 * progress, adds intervalMs to it and reposts itself after intervalMs. Once progress reaches
 * maxTime, it dismisses the dialog if it is showing and finishes the activity.
 */
package jp.syvomex.androidsdk;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	private ProgressActivity activity;
	
	ProgressHandler(ProgressActivity activity) {
		this.activity = activity;
	}
	/* プログレスバーの処理 */
	@Override
	public final void handleMessage(Message msg) {
		activity.dialog.setProgress(activity.progress);
		activity.progress = activity.progress + activity.intervalMs;

		if (activity.progress < activity.maxTime) {
			this.sendEmptyMessageDelayed(1, activity.intervalMs);
		} else {
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			activity.finish();
		}
	}
}
