/*
 * Handles a tap by logging a click event under the camera or gallery category, chosen by
 * isFromCamera, then finishing the edit activity without saving or sending anything.
 */
package me.pelrenia.android.cam;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	CancelClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.isFromCamera) {
			activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "撮りなおし", null);
		} else {
			activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "撮りなおし", null);
		}

		activity.finish();
	}
}
