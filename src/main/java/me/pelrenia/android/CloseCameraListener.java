/*
 * Closes the camera screen on click by finishing its activity.
 */
package me.pelrenia.android;

import android.view.View;

class CloseCameraListener implements View.OnClickListener {
	final CameraActivity activity;

	CloseCameraListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
