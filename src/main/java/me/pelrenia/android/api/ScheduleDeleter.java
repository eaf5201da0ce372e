/*
 * Deletes one schedule from a couple group's schedule bucket in two asynchronous steps: deleteById
 * queries by _id, DeleteQueryCallback passes the first hit back to deleteObject, and
 * DeleteCallback reports to listener.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class ScheduleDeleter {
	private KiiObjectCallBack deleteCallback = new DeleteCallback(this);
	private KiiQueryCallBack<KiiObject> queryCallback = new DeleteQueryCallback(this);
	ActionCallback listener;

	protected ScheduleDeleter() {
	}

	final void deleteObject(KiiObject obj) {
		obj.delete(this.deleteCallback);
	}

	public void deleteById(ActionCallback listener, String coupleUri, String id) {
		// Stored before the query because both callbacks read it later; a second call before
		// completion replaces it.
		this.listener = listener;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(coupleUri));
		
		KiiClause clause = KiiClause.and(
			KiiClause.equals("_id", id)
		);
		KiiQuery query = new KiiQuery(clause);
		group.bucket("schedule").query(this.queryCallback, query);
	}
}
