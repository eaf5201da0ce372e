/*
 * Checks whether a ticket exists for a couple, user and message id in a group's ticket bucket and
 * reports its status. The class is its own query callback: checkTicket stores the listener and
 * passes this instance to the query. onQueryCompleted then reports the first match converted with
 * toStatus, null when nothing matches, or onError when the query fails.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * クラウドストレージにデータがあるかどうかを調べる。
 */
public class TicketChecker extends KiiQueryCallBack<KiiObject> {
	/**
	 * Set by checkTicket and read in onQueryCompleted, so checkTicket must run first.
	 */
	private TicketLoadListener listener;
	
	protected TicketChecker() {
	}
	
	@Override
	public void onQueryCompleted(int returnCode, KiiQueryResult result, Exception exception) {
		if (exception == null) {
			List<KiiObject> objects = result.getResult();
			if (objects.size() > 0) {
				listener.onLoaded(TicketService.toStatus(objects.get(0)));
			} else {
				listener.onLoaded(null);
			}
		} else {
			listener.onError();
		}
		// The base class handler runs only after the listener has been notified.
		super.onQueryCompleted(returnCode, result, exception);
	}


	public void checkTicket(TicketLoadListener listener, String groupUrl, String coupleId, String userId, String messageId) {
		this.listener = listener;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUrl));
		KiiBucket bucket = group.bucket(TicketStore.BUCKET_NAME);
		KiiClause filter = KiiClause.and(
				KiiClause.equals("couple_id", coupleId),
				KiiClause.equals("user_id", userId),
				KiiClause.equals("message_id", messageId)
				);
		KiiQuery query = new KiiQuery(filter);
		// An exception thrown while starting the query is reported to the listener through
		// onError.
		try {
			bucket.query(this, query);
		} catch (Exception ignore) {
			listener.onError();
		}
	}
}
