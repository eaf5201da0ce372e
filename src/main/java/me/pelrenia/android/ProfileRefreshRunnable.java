package me.pelrenia.android;

/**
 * When run, scrolls the profile screen to its settings section.
 */
class ProfileRefreshRunnable implements Runnable {

	final ProfileActivity activity;

	ProfileRefreshRunnable(ProfileActivity paramProfileActivity) {
		activity = paramProfileActivity;
	}

	public void run() {
		this.activity.scrollToSettings();
	}
}
