package me.pelrenia.android;

import android.view.ViewGroup;

import me.pelrenia.android.util.KeyboardListener;

class ProfileLayoutToggleListener implements
		KeyboardListener {

	final ProfileActivity activity;

	ProfileLayoutToggleListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	/**
	 * Spacer becomes 30 while the keyboard shows and 140 when it hides. A height of 0 is left
	 * alone, so a collapsed spacer stays collapsed.
	 */
	public void onVisibilityChanged(boolean paramBoolean) {
		if (paramBoolean) {
			ViewGroup.LayoutParams localLayoutParams = activity.spacerLayout
					.getLayoutParams();
			if (localLayoutParams.height != 0) {
				localLayoutParams.height = 30;
				activity.spacerLayout
						.setLayoutParams(localLayoutParams);
			}
		} else {
			ViewGroup.LayoutParams localLayoutParams = activity.spacerLayout
					.getLayoutParams();
			if (localLayoutParams.height != 0) {
				localLayoutParams.height = 140;
				activity.spacerLayout
						.setLayoutParams(localLayoutParams);
			}
		}
	}
}
