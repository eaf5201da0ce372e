package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

class TicketUpdateSaveCallback extends com.brivelor.cloud.storage.callback.e {
	final TicketUpdater owner;
	
	TicketUpdateSaveCallback(TicketUpdater owner) {
		this.owner = owner;
	}

	/**
	 * Serves both new and updated tickets. The listener gets the state read back from the saved
	 * object.
	 */
	@Override
	public void a(int returnCode, KiiObject object, Exception exception) {
		if (exception == null) {
			owner.listener.onSaved(TicketStore.toStatus(object));
		} else {
			owner.listener.onError();
		}
	}
}
