/*
 * Finishes the profile activity whenever this runnable is run.
 */
package me.pelrenia.android;

class FinishActivityRunnable implements Runnable {
	final ProfileActivity activity;

	FinishActivityRunnable(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	public void run() {
		this.activity.finish();
	}
}
