/*
 * Opens the crop screen on click. The camera activity is not finished, so it stays underneath.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

import me.pelrenia.android.cam.CameraCropPhotoActivity;

class OpenCropListener implements View.OnClickListener {
	final CameraActivity activity;

	OpenCropListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CameraCropPhotoActivity.class);

		activity.startActivity(intent);
	}
}
