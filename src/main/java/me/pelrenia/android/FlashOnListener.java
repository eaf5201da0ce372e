/*
 * Sets the activity's flash mode to on, passes it to updateFlashMode and hides the flash menu. The
 * stored mode is read again by the autofocus callback before a picture is taken.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.RelativeLayout;

class FlashOnListener implements View.OnClickListener {
	final CameraActivity activity;
	private final RelativeLayout flashMenu;

	FlashOnListener(CameraActivity activity, RelativeLayout flashMenu) {
		this.activity = activity;
		this.flashMenu = flashMenu;
	}

	@Override
	public void onClick(View v) {
		activity.flashMode = FlashMode.flashModeOn;
		activity.updateFlashMode(activity, activity.flashMode);
		flashMenu.setVisibility(View.INVISIBLE);
	}
}
