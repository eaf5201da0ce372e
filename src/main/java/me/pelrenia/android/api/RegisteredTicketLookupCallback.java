/*
 * Continues a lookup by id: the first matching ticket is saved with the new flag, while no match
 * or a query exception calls onError. The listener is used without a null check, so it must be
 * non-null.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class RegisteredTicketLookupCallback extends KiiQueryCallBack<KiiObject> {
	final RegisteredTicketLookup owner;
	
	RegisteredTicketLookupCallback(RegisteredTicketLookup owner) {
		this.owner = owner;
	}


	@Override
	public void onQueryCompleted(int returnCode, KiiQueryResult result,
			Exception exception) {
		if (exception == null) {
			List<KiiObject> objects = result.getResult();
			if (objects.size() > 0) {
				KiiObject ticketObject = objects.get(0);
				owner.saveRegisteredFlag(ticketObject);
			} else {
				owner.listener.onError();
			}
		} else {
			owner.listener.onError();
		}
	}
}
