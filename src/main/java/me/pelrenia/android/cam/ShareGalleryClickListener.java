/*
 * Logs the share tap, then opens ShareActivity with either fromCamera or fromGallery set to true,
 * depending on isFromCamera, so exactly one of the two extras is present.
 */
package me.pelrenia.android.cam;

import android.content.Intent;
import android.view.View;

class ShareGalleryClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	ShareGalleryClickListener(CameraEditPhotoActivity activity) {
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
