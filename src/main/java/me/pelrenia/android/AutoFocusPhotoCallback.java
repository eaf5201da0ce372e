/*
 * Once an autofocus pass ends, applies the activity's flash mode to the camera parameters and then
 * takes a picture delivered to the activity's pictureCallback.
 */
package me.pelrenia.android;

import android.hardware.Camera;

class AutoFocusPhotoCallback implements Camera.AutoFocusCallback {
	final CameraActivity activity;

	AutoFocusPhotoCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		Camera.Parameters params = camera.getParameters();
		activity.applyFlashMode(activity.flashMode, params);
		camera.setParameters(params);

		camera.takePicture(null, null, activity.pictureCallback);
	}
}
