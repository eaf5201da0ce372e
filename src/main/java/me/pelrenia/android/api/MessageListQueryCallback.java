/*
 * Turns a finished message-list query into DataMessage objects with MessageMapper and passes them
 * to the loader's listener; a query exception becomes onLoadFailed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;
import me.pelrenia.android.model2.DataMessage;

import java.util.ArrayList;
import java.util.List;

class MessageListQueryCallback extends KiiQueryCallBack<KiiObject> {
	final MessageListLoader owner;
	
	MessageListQueryCallback(MessageListLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void onQueryCompleted(int returnCode, KiiQueryResult result,
			Exception exception) {
		if (exception == null) {
			List<KiiObject> objects = result.getResult();
			List<DataMessage> messages = new ArrayList<DataMessage>();
			if (objects.size() > 0) {
				for (KiiObject object : objects) {
					// toMessage returns null for an object it cannot map, so the list can hold
					// null entries; an empty result still calls onLoaded with an empty list.
					messages.add(MessageMapper.toMessage(object));
				}
			}
			owner.listener.onLoaded(messages);
		} else {
			owner.listener.onLoadFailed();
		}
	}
}
