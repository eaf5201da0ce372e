package me.pelrenia.android.util;

class ClipRunnable implements Runnable {

	final PollTask task;

	/**
	 * Constructs a new clip runnable for the given task
	 * @param pollTask
	 */
	ClipRunnable(PollTask pollTask) {
		task = pollTask;
	}

	public void run() {
		// Flag 1 means clips; runs on the thread that created the PollingTimer.
		task.poller.listener.onPollResult(1);
	}

}
