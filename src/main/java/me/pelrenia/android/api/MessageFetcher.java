/*
 * Loads a ticket's stored status in two asynchronous steps. fetchMessage records the listener,
 * group URL and ids, then asks MessageTasks to find a message by its hash. On success,
 * MessageFetcherListener passes the found message's name to queryMessage, which queries the
 * group's ticket bucket by couple, user and message id. MessageQueryCallback then reports to the
 * same listener.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class MessageFetcher {
	TicketLoadListener listener;
	private String url;
	private String coupleId;
	private String userId;
	KiiQueryCallBack<KiiObject> queryCallback = new MessageQueryCallback(this);
	MessageFindListener fetchCallback = new MessageFetcherListener(this);
	
	protected MessageFetcher() {

	}

	/**
	 * Reads the url, coupleId and userId that fetchMessage stored, so it is only meaningful after
	 * that call has run on this instance.
	 */
	final void queryMessage(String messageId) {
		KiiGroup group = KiiGroup.createByUri(Uri.parse(url));
		KiiBucket bucket = group.bucket(TicketStore.BUCKET_NAME);
		KiiQuery query = new KiiQuery(KiiClause.and(
				KiiClause.equals("couple_id", coupleId),
				KiiClause.equals("user_id", userId),
				KiiClause.equals("message_id", messageId)));
		bucket.query(queryCallback, query);
	}

	public void fetchMessage(TicketLoadListener listener, String groupUrl,
			String coupleId, String userId, String messageHash, int tries) {
		this.listener = listener;
		this.url = groupUrl;
		this.coupleId = coupleId;
		this.userId = userId;
		MessageTasks.findMessageByValue(fetchCallback, groupUrl, coupleId,
				userId, messageHash, tries);
	}
}
