package me.pelrenia.android.util;

import me.pelrenia.android.api.CoupleDistanceListener;
import me.pelrenia.android.model2.Report;

/**
 * The report itself is dropped; only the over-limit flag is forwarded, on the timer's handler
 * thread.
 */
class DeferredResultForwarder implements CoupleDistanceListener {

	final SyncTimer owner;

	/**
	 * Constructs a new distance forwarding callback for the given timer
	 * @param syncTimer
	 */
	DeferredResultForwarder(SyncTimer syncTimer) {
		owner = syncTimer;
	}

	@Override
	public void onDistance(Report r, boolean isOverlimit) {
		//post the result to the timer's handler thread
		owner.handler.post(new DeferredToggle(this, isOverlimit));
	}
	
	/**
	 * Failures are dropped.
	 */
	@Override
	public void onError() {
	}

}
