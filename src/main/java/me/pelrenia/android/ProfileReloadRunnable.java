package me.pelrenia.android;

/**
 * When run, does the same as ProfileRefreshRunnable and scrolls to settings.
 */
class ProfileReloadRunnable implements Runnable {

	final ProfileActivity activity;

	ProfileReloadRunnable(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	public void run() {
		this.activity.scrollToSettings();
	}
}
