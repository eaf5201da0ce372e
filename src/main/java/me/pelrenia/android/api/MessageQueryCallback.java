/*
 * Completes MessageFetcher's ticket query. The first matching object is converted with
 * TicketStore.toStatus and passed to onLoaded, a query with no match passes null, and a query
 * exception calls onError. Any further matches are ignored.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class MessageQueryCallback extends KiiQueryCallBack<KiiObject> {
	final MessageFetcher owner;
	
	MessageQueryCallback(MessageFetcher owner) {
		this.owner = owner;
	}
	
	
	@Override
	public void onQueryCompleted(int returnCode, KiiQueryResult result,
			Exception exception) {
		if (exception == null) {
			List<KiiObject> objects = result.getResult();
			if (objects.size() > 0) {
				owner.listener.onLoaded(TicketStore.toStatus(objects.get(0)));
			} else {
				owner.listener.onLoaded(null);
			}
		} else {
			owner.listener.onError();
		}
	}
}
