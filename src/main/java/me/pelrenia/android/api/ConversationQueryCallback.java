package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Deletes only the first object the query returns, even if several match. No result or an error
 * calls onProcessFailed.
 */
class ConversationQueryCallback extends KiiQueryCallBack<KiiObject> {

	final ConversationDeleter deleter;

	ConversationQueryCallback(ConversationDeleter deleter) {
		this.deleter = deleter;
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result,
			Exception e) {
		if (e == null) {
			List<KiiObject> objects = result.getResult();
			if (objects.size() > 0) {
				KiiObject object = objects.get(0);
				object.set("objectID", object.getString(FieldNames.ID));
				deleter.deleteObject(objects.get(0));
			} else {
				deleter.listener.onProcessFailed();
			}
		} else {
			deleter.listener.onProcessFailed();
		}
	}
}
