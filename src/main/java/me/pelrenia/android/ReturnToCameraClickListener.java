/*
 * Goes back from photo editing by starting CameraActivity anew and then finishing the edit screen,
 * so it is dropped from the back stack.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

import me.pelrenia.android.cam.CameraEditPhotoActivity;

class ReturnToCameraClickListener implements View.OnClickListener {
	final CameraEditPhotoActivity activity;

	ReturnToCameraClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent(activity, CameraActivity.class);
		activity.startActivity(data);
		activity.finish();
	}
}
