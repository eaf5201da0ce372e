/*
 * Closes the crop screen on click by finishing CameraCropPhotoActivity, so no cropped image is
 * produced.
 */
package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.cam.CameraCropPhotoActivity;

class CropCloseListener implements View.OnClickListener {
	final CameraCropPhotoActivity activity;

	CropCloseListener(CameraCropPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
