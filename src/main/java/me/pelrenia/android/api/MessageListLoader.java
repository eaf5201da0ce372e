/*
 * Fetches up to 20 messages from a group's "message" bucket, sorted by temp_local_time with the
 * newest first, and reports them to the stored listener through MessageListQueryCallback.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class MessageListLoader {
	MessageListListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new MessageListQueryCallback(this);

	public void loadMessagesSince(MessageListListener listener, String url, String appGroupId, long msec) {
		this.listener = listener;
		KiiQuery query;
		// Both branches also keep objects whose temp_local_time is the empty string. A msec of 0
		// or below falls back to a lower bound of 0, so msec = -5 matches times above 0.
		if (msec > 0) {
			query = new KiiQuery(KiiClause.or(
					KiiClause.equals(MessageKeys.tempLocalTimeKey, ""),
					KiiClause.greaterThan(MessageKeys.tempLocalTimeKey, msec)));
		} else {
			query = new KiiQuery(KiiClause.or(
					KiiClause.equals(MessageKeys.tempLocalTimeKey, ""),
					KiiClause.greaterThan(MessageKeys.tempLocalTimeKey, 0L)));
		}
		query.sortByDesc(MessageKeys.tempLocalTimeKey);
		query.setLimit(20);
		KiiGroup group = KiiGroup.createByUri(Uri.parse(url));
		KiiBucket bucket = group.bucket("message");
		bucket.query(queryCallback, query);
	}
}
