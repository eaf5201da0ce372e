/*
 * Shows a faded version of the original photo when tapped, after logging the click under the
 * camera or gallery category.
 */
package me.pelrenia.android.cam;

import android.view.View;

import me.pelrenia.android.camera.curves.ImageFilters;

class FilterPreviewClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	FilterPreviewClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isFromCamera) {
			activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "Kelvin", null);
		} else {
			activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "Kelvin", null);
		}
		// The faded bitmap is built from originalBitmap only on the first tap and cached in
		// filterBitmap4, so a new originalBitmap would need this cache cleared first.
		if (activity.filterBitmap4 == null) {
			activity.filterBitmap4 = ImageFilters.applyFade(this.activity.originalBitmap);
		}
		activity.photoView.setImageBitmap(this.activity.filterBitmap4);
	}
}
