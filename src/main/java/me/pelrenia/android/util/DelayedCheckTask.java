package me.pelrenia.android.util;

import java.util.TimerTask;

import me.pelrenia.android.model2.Status;

/**
 * A timer task which passes the given status to the timer's owner
 * on the timer's handler thread
 */
class DelayedCheckTask extends TimerTask{

	private final Status handle;

	final SyncTimer owner;

	/**
	 * Constructs a new delayed check task for the given timer
	 * @param hitHandle
	 * @param syncTimer
	 */
	DelayedCheckTask(SyncTimer syncTimer, Status hitHandle) {
		owner = syncTimer;
		handle = hitHandle;
	}

	/**
	 * Runs on the timer thread; the owner's callback is reached only through the handler.
	 */
	public void run() {
		//post handle to the handler's thread
		owner.handler.post(new PostHandleRunnable(this, handle));
	}


}
