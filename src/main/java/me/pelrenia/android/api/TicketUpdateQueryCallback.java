/*
 * Chooses between update and insert: the first matching ticket is updated in place, a query with
 * no match creates a new ticket, and a query exception calls onError. Any further matches are left
 * unchanged.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class TicketUpdateQueryCallback extends KiiQueryCallBack<KiiObject> {
	final TicketUpdater owner;
	
	TicketUpdateQueryCallback(TicketUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onQueryCompleted(int returnCode, KiiQueryResult result,
			Exception exception) {
		if (exception == null) {
			List<KiiObject> objects = result.getResult();
			if (objects.size() > 0) {
				owner.saveTicketObject(objects.get(0));
			} else {
				owner.saveNewTicket();
			}
		} else {
			owner.listener.onError();
		}
	}
}
