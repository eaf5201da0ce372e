package me.pelrenia.android.util;

import me.pelrenia.android.api.TicketSaveListener;
import me.pelrenia.android.model2.Status;

/**
 * Ignores both outcomes, for saves whose result does not matter.
 */
class NoOpCallback implements TicketSaveListener {

	final SyncTimer owner;

	/**
	 * Constructs a new No-operation callback for the given timer
	 * @param syncTimer
	 */
	NoOpCallback(SyncTimer syncTimer) {
		owner = syncTimer;
	}

	@Override
	public void onError() {
		
	}

	@Override
	public void onSaved(Status savedObject) {
		
	}
	
}
