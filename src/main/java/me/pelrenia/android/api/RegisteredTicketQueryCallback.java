/*
 * Continues RegisteredTicketUpdater's query: the first match is saved with the new registered
 * flag, while no match or a query exception calls onError. The listener is checked for null, so
 * the update can run without any report.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class RegisteredTicketQueryCallback extends KiiQueryCallBack<KiiObject> {
	final RegisteredTicketUpdater owner;
	
	RegisteredTicketQueryCallback(RegisteredTicketUpdater owner) {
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
			} else if (owner.listener != null) {
				owner.listener.onError();
			}
		} else if (owner.listener != null) {
			owner.listener.onError();
		}
	}
}
