/*
 * Opens ShareActivity after logging the tap, with a fromCamera or fromGallery extra chosen by
 * isFromCamera, so exactly one of the two is present and true.
 */
package me.pelrenia.android.cam;

import android.content.Intent;
import android.view.View;

class ShareCameraClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	ShareCameraClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isFromCamera) {
			activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "シェアする", null);
		} else {
			activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "シェアする", null);
		}
		Intent i = new Intent(activity, ShareActivity.class);

		if (activity.isFromCamera) {
			i.putExtra("fromCamera", true);
		} else {
			i.putExtra("fromGallery", true);
		}

		activity.startActivity(i);
	}
}
