/*
 * Closes the crop screen without setting a result, so the caller receives the default canceled
 * result.
 */
package me.pelrenia.android;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
	
	final ProfileAvatarCropPhotoActivity activity;

	CropCancelListener(ProfileAvatarCropPhotoActivity cropActivity) {
		activity = cropActivity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
