package me.pelrenia.android;

import android.view.View;

class CropCloseListener2 implements View.OnClickListener {
	
	final ProfileAvatarCropPhotoActivity activity;

	CropCloseListener2(ProfileAvatarCropPhotoActivity paramProfileAvatarCropPhotoActivity) {
		activity = paramProfileAvatarCropPhotoActivity;
	}
	
	/**
	 * Closes the crop screen without saving or setting a result.
	 */
	public void onClick(View paramView) {
		activity.finish();
	}

}
