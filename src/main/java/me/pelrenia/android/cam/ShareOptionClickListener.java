/*
 * Logs the share tap under the camera or gallery category, then starts ShareActivity carrying
 * exactly one true extra, fromCamera or fromGallery, picked from isFromCamera.
 */
package me.pelrenia.android.cam;

import android.content.Intent;
import android.view.View;

class ShareOptionClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	ShareOptionClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.isFromCamera) {
			this.activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "シェアする", null);
		} else {
			this.activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "シェアする", null);
		}
		Intent i = new Intent(this.activity, ShareActivity.class);

		if (this.activity.isFromCamera) {
			i.putExtra("fromCamera", true);
		} else {
			i.putExtra("fromGallery", true);
		}

		this.activity.startActivity(i);
	}
}
