package me.pelrenia.android;

import me.pelrenia.android.util.TaskCallback;

/**
 * The profile screen's TaskCallback. It only keeps the screen it belongs to.
 */
class ProfileTaskCallback implements TaskCallback {

	final ProfileActivity activity;

	ProfileTaskCallback(ProfileActivity activity) {
		this.activity = activity;
	}
}
