/*
 * Starts a background DeleteAnniversaryTask for the edited anniversary's scheduleId and logs the
 * delete click.
 */
package me.pelrenia.android;

import android.view.View;

class DeleteAnniversaryListener implements View.OnClickListener {
	final AnniversaryActivity activity;

	DeleteAnniversaryListener(AnniversaryActivity anniversaryActivity) {
		activity = anniversaryActivity;
	}

	public void onClick(View view) {
		new DeleteAnniversaryTask(activity, activity.scheduleId)
				.execute(new Void[0]);
		// The event is logged as soon as the task starts, whatever the task's outcome.
		activity.tracker.trackEvent("赤い糸記念日編集",
				"クリック", "記念日を削除", null);
	}
}
