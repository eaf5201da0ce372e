/*
 * Records a close click under the camera or gallery category, chosen by isFromCamera, then
 * finishes the edit activity so the current edit is dropped.
 */
package me.pelrenia.android.cam;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	CloseClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isFromCamera) {
			activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "×ボタン", null);
		} else {
			activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "×ボタン", null);
		}
		activity.finish();
	}
}
