/*
 * Reports the result of saving the registered flag: onSaved gets the object converted by
 * TicketStore.toStatus, or onError is called; with a null listener nothing is reported.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class RegisteredTicketSaveCallback extends KiiObjectCallBack {
	final RegisteredTicketUpdater owner;
	
	RegisteredTicketSaveCallback(RegisteredTicketUpdater owner) {
		this.owner = owner;
	}


	@Override
	public void onSaveCompleted(int returnCode, KiiObject object, Exception exception) {
		if (owner.listener != null) {
			if (exception == null) {
				owner.listener.onSaved(TicketStore.toStatus(object));
			} else {
				owner.listener.onError();
			}
		}
	}
}
