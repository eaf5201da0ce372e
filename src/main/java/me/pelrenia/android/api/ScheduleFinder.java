/*
 * Looks up one schedule by _id in a couple group's schedule bucket; FindQueryCallback converts the
 * first match and reports it through listener.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class ScheduleFinder {
	private static KiiQueryCallBack<KiiObject> queryCallback = new FindQueryCallback();
	/**
	 * Static and shared by every findById call, so FindQueryCallback reports to whichever listener
	 * was assigned last.
	 */
	static ScheduleDetailCallback listener;

	protected ScheduleFinder() {

	}

	public static void findById(ScheduleDetailCallback listener, String coupleUri, String id) {
		ScheduleFinder.listener = listener;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(coupleUri));

		KiiClause clause = KiiClause.or(
			KiiClause.equals("_id", id)
		);
		KiiQuery query = new KiiQuery(clause);
		group.bucket("schedule").query(queryCallback, query);
	}
}
