package me.pelrenia.android.util;

import me.pelrenia.android.model2.Status;

class PostHandleRunnable implements Runnable {

	private final Status handle;

	final DelayedCheckTask task;

	/**
	 * Constructs a new post handle which posts the given status upon run
	 * @param handleUsed
	 * @param syncTask
	 */
	PostHandleRunnable(DelayedCheckTask syncTask, Status handleUsed) {
		task = syncTask;
		handle = handleUsed;
	}

	/**
	 * Runs on the handler's thread and hands the status to the timer's owner.
	 */
	public void run() {
		task.owner.owner.onResult(handle);
	}
}
