/*
 * Resizes the profile activity's spacer when the soft keyboard shows or hides: 30 pixels while
 * shown and 140 while hidden.
 */
package me.pelrenia.android;

import android.view.ViewGroup;

import me.pelrenia.android.util.KeyboardListener;

class ProfileLayoutToggleListener implements
		KeyboardListener {

	final ProfileActivity activity;

	ProfileLayoutToggleListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	public void onVisibilityChanged(boolean keyboardShown) {
		if (keyboardShown) {
			ViewGroup.LayoutParams layoutParams = activity.spacerLayout
					.getLayoutParams();
			// A spacer at height 0 is left collapsed; setLayoutParams is needed so that the new
			// height is laid out.
			if (layoutParams.height != 0) {
				layoutParams.height = 30;
				activity.spacerLayout
						.setLayoutParams(layoutParams);
			}
		} else {
			ViewGroup.LayoutParams layoutParams = activity.spacerLayout
					.getLayoutParams();
			if (layoutParams.height != 0) {
				layoutParams.height = 140;
				activity.spacerLayout
						.setLayoutParams(layoutParams);
			}
		}
	}
}
