/*
 * Switches between the front and back camera by restarting CameraActivity with the flipped choice.
 * The current screen is finished and the switch happens without a transition animation.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class SwitchCameraListener implements View.OnClickListener {
	final CameraActivity activity;

	SwitchCameraListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.frontCamera = !activity.frontCamera;

		Intent intent = new Intent(activity, CameraActivity.class);
		// The choice is passed as a string, such as "true", under frontCamera rather than as a
		// boolean extra.
		intent.putExtra("frontCamera", Boolean.toString(activity.frontCamera));
		activity.finish();

		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}
