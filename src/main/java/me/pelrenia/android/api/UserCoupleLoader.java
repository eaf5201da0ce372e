/*
 * Loads the couple record that contains a given user. loadCoupleForUser resolves the user ID,
 * stores the listener and queries the couple bucket with this object as the callback.
 * onQueryCompleted sends the first match through CoupleMapper.parseCouple to onLoaded, and sends
 * an empty result or an error to onError. One instance keeps one listener, so a second load
 * started before the first completes redirects the earlier result.
 */
package me.pelrenia.android.api;

import android.content.Context;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.util.Preferences;

/** User couple loader. */
public class UserCoupleLoader extends KiiQueryCallBack<KiiObject> {

	private CoupleLoadListener listener;
	
	protected UserCoupleLoader() {}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult<KiiObject> dbResult, Exception e) {

		if (e == null) {
			List<KiiObject> items = dbResult.getResult();
			// found my coupleId.
			if (items.size() > 0) {
				KiiObject item = items.get(0);
				if (dbResult == null) {
					listener.onError();
					return;
				}
				listener.onLoaded(CoupleMapper.parseCouple(item));
			} else {
			    listener.onError();
			}
		} else {
			listener.onError();
		}
		super.onQueryCompleted(token, dbResult, e);
	}

	/** Loads the couple of the given user, or of the stored user when null. */
	public void loadCoupleForUser(CoupleLoadListener listener, String userIdPrimary) {
		
		// A null ID falls back to the user_id preference, read through the context held by
		// BoardActivity.activityRef.
		if (userIdPrimary == null)
			userIdPrimary = Preferences.getStringOrEmpty((Context) BoardActivity.activityRef.get(), "user_id");
		
		this.listener = listener;
		
		KiiQuery query = new KiiQuery(KiiClause.or(
				KiiClause.equals("user_id1", userIdPrimary),
				KiiClause.equals("user_id2", userIdPrimary)));
		
		Kii.bucket("couple").query(this, query);
	}
}
