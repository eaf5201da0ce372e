/*
 * Finishes the crop activity it was given whenever the view this listener is attached to is
 * clicked.
 */
package me.pelrenia.android;

import android.view.View;

class AvatarCropCloseListener implements View.OnClickListener {
	
	final ProfileAvatarCropPhotoActivity activity;

	AvatarCropCloseListener(ProfileAvatarCropPhotoActivity cropActivity) {
		activity = cropActivity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}

}
