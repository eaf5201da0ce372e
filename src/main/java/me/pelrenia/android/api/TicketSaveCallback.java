package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

class TicketSaveCallback extends com.brivelor.cloud.storage.callback.e {
	final TicketSaver owner;
	
	TicketSaveCallback(TicketSaver owner) {
		this.owner = owner;
	}
	
	/**
	 * The superclass method runs before the listener is notified.
	 */
	@Override
	public void a(int returnCode, KiiObject object, Exception exception) {
		super.a(returnCode, object, exception);
		if (exception == null) {
			owner.listener.onSaved(TicketStore.toStatus(object));
		} else {
			owner.listener.onError();
		}
	}
}
