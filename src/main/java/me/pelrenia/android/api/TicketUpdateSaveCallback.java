/*
 * Reports the result of either TicketUpdater save path: onSaved gets the object as a Status, or
 * onError is called.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class TicketUpdateSaveCallback extends KiiObjectCallBack {
	final TicketUpdater owner;
	
	TicketUpdateSaveCallback(TicketUpdater owner) {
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
