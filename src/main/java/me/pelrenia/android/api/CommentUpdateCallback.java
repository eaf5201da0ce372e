package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Hands the first match to updateFields. With no match or an error it calls onRefreshFailed, and nothing
 * is saved.
 */
class CommentUpdateCallback extends KiiQueryCallBack<KiiObject> {

	final CommentUpdater updater;

	CommentUpdateCallback(CommentUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result,
			Exception e) {
		if (e == null) {
			List<KiiObject> objects = result.getResult();
			if (objects.size() > 0) {
				updater.updateFields(objects.get(0));
			} else {
				updater.listener.onRefreshFailed();
			}
		} else {
			updater.listener.onRefreshFailed();
		}

		super.onQueryCompleted(token, result, e);
	}
}
