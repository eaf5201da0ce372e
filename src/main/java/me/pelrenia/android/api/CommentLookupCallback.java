/*
 * Finishes CommentLookup: the first object of the result is parsed and sent to onItemSaved, and an
 * empty result or an error calls onSaveFailed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class CommentLookupCallback extends KiiQueryCallBack<KiiObject> {

	final CommentLookup lookup;

	CommentLookupCallback(CommentLookup lookup) {
		this.lookup = lookup;
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
		if (e == null) {
			List<KiiObject> objects = result.getResult();
			if (objects.size() > 0) {
				try {
					// Only the first match is reported. Any exception from parsing or from the
					// listener is swallowed, so super.onQueryCompleted still runs.
					lookup.listener.onItemSaved(MessageParser
							.toMessage(objects.get(0)));
				} catch (Exception e0) {
				}
			} else {
				try {
					lookup.listener.onSaveFailed();
				} catch (Exception e0) {
				}
			}
		} else {
			try {
				lookup.listener.onSaveFailed();
			} catch (Exception e0) {
			}
		}

		super.onQueryCompleted(token, result, e);
	}
}
