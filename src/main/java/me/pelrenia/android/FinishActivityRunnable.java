package me.pelrenia.android;

class FinishActivityRunnable implements Runnable {
	final ProfileActivity activity;

	FinishActivityRunnable(ProfileActivity paramProfileActivity) {
		this.activity = paramProfileActivity;
	}

	public void run() {
		this.activity.finish();
	}
}
