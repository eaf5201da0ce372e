package me.pelrenia.android;

/**
 * When run, does the same as ScrollToSettingsRunnable and scrolls to settings.
 */
class ScrollToSettingsOnErrorRunnable implements Runnable {

	final ProfileActivity activity;

	ScrollToSettingsOnErrorRunnable(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	public void run() {
		this.activity.scrollToSettings();
	}
}
