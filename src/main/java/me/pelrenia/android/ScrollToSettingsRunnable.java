/*
 * Calls the profile activity's scrollToSettings whenever it is run.
 */
package me.pelrenia.android;

class ScrollToSettingsRunnable implements Runnable {

	final ProfileActivity activity;

	ScrollToSettingsRunnable(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	public void run() {
		this.activity.scrollToSettings();
	}
}
