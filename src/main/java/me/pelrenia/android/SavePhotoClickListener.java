/*
 * Starts saving the photo bytes passed to the edit screen in its "byteArray" intent extra.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.Button;

import me.pelrenia.android.cam.CameraEditPhotoActivity;

class SavePhotoClickListener implements View.OnClickListener {
	final CameraEditPhotoActivity activity;
	private final Button button;

	SavePhotoClickListener(CameraEditPhotoActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled first, so repeat taps cannot start a second save task.
		button.setClickable(false);

		new PhotoSaveTask(activity, activity)
				.execute(activity.getIntent().getByteArrayExtra("byteArray"));
	}
}
