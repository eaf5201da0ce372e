/*
 * Closes the photo-edit screen when clicked, with no result set and nothing saved.
 */
package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.cam.CameraEditPhotoActivity;

class CancelEditClickListener implements View.OnClickListener {
	final CameraEditPhotoActivity activity;

	CancelEditClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
