package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

class RegisteredTicketLookupSaveCallback extends com.brivelor.cloud.storage.callback.e {
	final RegisteredTicketLookup owner;

	RegisteredTicketLookupSaveCallback(RegisteredTicketLookup owner) {
		this.owner = owner;
	}


	/**
	 * Unlike RegisteredTicketSaveCallback, this needs a non-null listener.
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
