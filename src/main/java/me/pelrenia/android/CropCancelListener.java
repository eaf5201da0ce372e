package me.pelrenia.android;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
	
	final ProfileAvatarCropPhotoActivity activity;

	CropCancelListener(ProfileAvatarCropPhotoActivity paramProfileAvatarCropPhotoActivity) {
		activity = paramProfileAvatarCropPhotoActivity;
	}

	/**
	 * Closes the crop screen without saving; no result is set, so the caller gets RESULT_CANCELED.
	 */
	public void onClick(View paramView) {
		this.activity.finish();
	}
}
