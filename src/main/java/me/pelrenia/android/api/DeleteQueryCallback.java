/*
 * Second step of ScheduleDeleter.deleteById: when the _id query succeeds, it hands the first
 * matching object to deleteObject, whose DeleteCallback reports the final result; an empty result
 * or a query error goes straight to onFailure.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class DeleteQueryCallback extends KiiQueryCallBack<KiiObject> {
	final ScheduleDeleter owner;

	DeleteQueryCallback(final ScheduleDeleter self) {
		this.owner = self;
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
		if (e == null) {
			List<KiiObject> list = result.getResult();
			if (list.size() > 0) {
				KiiObject obj = list.get(0);
				this.owner.deleteObject(obj);
			} else {
				this.owner.listener.onFailure();
			}
		} else {
			this.owner.listener.onFailure();
		}
	}
}
