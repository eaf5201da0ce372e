/*
 * Lists every schedule in a couple group's schedule bucket whose couple_id equals the given ID;
 * ListQueryCallback converts the results and calls listener.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class ScheduleLister {
	private KiiQueryCallBack<KiiObject> queryCallback = new ListQueryCallback(this);
	ListCallback listener;

	protected ScheduleLister() {
	}

	public void findByCoupleId(ListCallback listener, String coupleUri, String coupleId) {
		this.listener = listener;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(coupleUri));

		// An or over a single clause matches the same objects as that clause alone.
		KiiClause clause = KiiClause.or(
			KiiClause.equals("couple_id", coupleId)
		);
		KiiQuery query = new KiiQuery(clause);
		group.bucket("schedule").query(this.queryCallback, query);
	}
}
