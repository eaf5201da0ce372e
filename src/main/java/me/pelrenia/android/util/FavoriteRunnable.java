package me.pelrenia.android.util;

class FavoriteRunnable implements Runnable {

	final PollTask task;

	/**
	 * Constructs a new favorites runnable for the given task
	 * @param pollTask
	 */
	FavoriteRunnable(PollTask pollTask) {
		task = pollTask;
	}

	public void run() {
		// Flag 3 means favorites; runs on the thread that created the PollingTimer.
		task.poller.listener.onPollResult(3);
	}

}
