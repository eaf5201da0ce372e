/*
 * Maps a finished paging query to DataMessage objects and reports them to the pager's listener,
 * the same way MessageListQueryCallback does; entries are null where mapping fails.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;
import me.pelrenia.android.model2.DataMessage;

import java.util.ArrayList;
import java.util.List;

class MessagePagerCallback extends KiiQueryCallBack<KiiObject> {
	final MessagePager owner;

	MessagePagerCallback(MessagePager owner) {
		this.owner = owner;
	}

	@Override
	public void onQueryCompleted(int returnCode, KiiQueryResult result, Exception exception) {
		// The base class handler runs first, before the listener is notified.
		super.onQueryCompleted(returnCode, result, exception);
		if (exception == null) {
			List<KiiObject> objects = result.getResult();
			List<DataMessage> messages = new ArrayList<DataMessage>();
			if (objects.size() > 0) {
				for (KiiObject object : objects) {
					messages.add(MessageMapper.toMessage(object));
				}
			}
			owner.listener.onLoaded(messages);
		} else {
			owner.listener.onLoadFailed();
		}
	}
}
