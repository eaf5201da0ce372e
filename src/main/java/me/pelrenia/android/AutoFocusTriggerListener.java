/*
 * On click, starts an autofocus pass on the activity's camera and passes the activity's
 * autoFocusCallback to receive the result.
 */
package me.pelrenia.android;

import android.view.View;

class AutoFocusTriggerListener implements View.OnClickListener {
	final CameraActivity activity;

	AutoFocusTriggerListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.camera.autoFocus(activity.autoFocusCallback);
	}
}
