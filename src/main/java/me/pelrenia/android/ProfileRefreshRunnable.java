package me.pelrenia.android;

/**
 * When run, scrolls the profile screen to its settings section.
 */
class ProfileRefreshRunnable implements Runnable {

	final ProfileActivity activity;

	ProfileRefreshRunnable(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	public void run() {
		this.activity.scrollToSettings();
	}
}
