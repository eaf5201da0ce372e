package me.pelrenia.android.util;

class BoardRunnable implements Runnable {

	final PollTask task;

	/**
	 * Constructs a new board runnable for the given task
	 * @param pollTask
	 */
	BoardRunnable(PollTask pollTask) {
		task = pollTask;
	}

	public void run() {
		// Flag 2 means boards; runs on the thread that created the PollingTimer.
		task.poller.listener.onPollResult(2);
	}

}
