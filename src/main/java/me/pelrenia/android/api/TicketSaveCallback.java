/*
 * Reports TicketSaver's save: after the base class handler runs, onSaved gets the saved object as
 * a Status, or onError is called on failure.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class TicketSaveCallback extends KiiObjectCallBack {
	final TicketSaver owner;
	
	TicketSaveCallback(TicketSaver owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSaveCompleted(int returnCode, KiiObject object, Exception exception) {
		super.onSaveCompleted(returnCode, object, exception);
		if (exception == null) {
			owner.listener.onSaved(TicketStore.toStatus(object));
		} else {
			owner.listener.onError();
		}
	}
}
