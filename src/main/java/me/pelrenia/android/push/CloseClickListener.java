/*
 * Handles the close button of a PushDialog: logs the close under two analytics categories, reports
 * an app-up event for the stored user id, clears the shared dialog instance and finishes the
 * activity.
 */
package me.pelrenia.android.push;

import android.view.View;
import android.view.View.OnClickListener;

import me.pelrenia.android.api.AppAnalytics;
import me.pelrenia.android.util.Preferences;

class CloseClickListener implements OnClickListener {
	final PushDialog dialog;

	CloseClickListener(final PushDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		dialog.eventTracker.logAction("ワンタップ返信", "クリック", "閉じる",
				null);
		dialog.eventTracker.logAction("AndroidTESTワンタップ返信", "クリック", "閉じる",
				null);
		
		AppAnalytics.initAnalytics(dialog);
		AppAnalytics.logAppUp(Preferences.getStringOrEmpty(dialog, "user_id"));
		// Clearing the static instance before finishing keeps it from pointing at a finished
		// activity.
		PushDialog.instance = null;
		dialog.finish();
	}
}
