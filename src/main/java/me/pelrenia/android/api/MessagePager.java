/*
 * Loads messages from a group's "message" bucket for paging and reports them to the stored
 * listener through MessagePagerCallback.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import me.pelrenia.android.model2.DataMessage;

import java.util.List;

public class MessagePager {
	MessageListListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new MessagePagerCallback(this);

	public void loadMessagesAfter(MessageListListener listener, String url, List<DataMessage> messages) {
		this.listener = listener;
		KiiQuery query;
		// messages must not be null. If the list has entries, the last element's createdAt is the
		// bound, and only objects with a greater _created are fetched, with no limit or sort set;
		// a last createdAt of 1000 fetches objects created after 1000. If the list is empty, the
		// newest 100 are fetched, newest first.
		if (messages.size() > 0) {
			long tempTime = messages.get(messages.size() - 1).getCreatedAt();
			query = new KiiQuery(KiiClause.greaterThan(MessageKeys.createdKey, tempTime));
		} else {
			query = new KiiQuery();
			query.setLimit(100);
			query.sortByDesc(MessageKeys.createdKey);
		}
		KiiGroup group = KiiGroup.createByUri(Uri.parse(url));
		KiiBucket bucket = group.bucket("message");
		bucket.query(queryCallback, query);
	}
}
