/*
 * Ends the lookup path: a successful save reports the saved object as a Status through onSaved,
 * and a failed save calls onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class RegisteredTicketLookupSaveCallback extends KiiObjectCallBack {
	final RegisteredTicketLookup owner;

	RegisteredTicketLookupSaveCallback(RegisteredTicketLookup owner) {
		this.owner = owner;
	}


	@Override
	public void onSaveCompleted(int returnCode, KiiObject object, Exception exception) {
		if (exception == null) {
			owner.listener.onSaved(TicketStore.toStatus(object));
		} else {
			owner.listener.onError();
		}
	}
}
