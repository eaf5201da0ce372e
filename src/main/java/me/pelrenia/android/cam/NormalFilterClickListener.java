/*
 * Logs the tap under the camera or gallery category and shows the unfiltered originalBitmap again,
 * which undoes any filter preview while leaving cached filter bitmaps in place.
 */
package me.pelrenia.android.cam;

import android.view.View;

class NormalFilterClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	NormalFilterClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.isFromCamera) {
			activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "Normal", null);
		} else {
			activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "Normal", null);
		}

		activity.photoView.setImageBitmap(activity.originalBitmap);
	}
}
