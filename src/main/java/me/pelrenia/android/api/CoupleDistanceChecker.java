/*
 * Finds the couple a user belongs to and reports whether its two members are close together.
 * checkDistance stores the listener and queries the couple bucket for a match on user_id1 or
 * user_id2, with this object as the callback. onQueryCompleted parses the first match, converts
 * both members' lat/lon strings to doubles and measures the distance with GeoUtils. One instance
 * holds one listener, so a second checkDistance started before the first query completes redirects
 * the first result.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

import me.pelrenia.android.model2.Report;
import me.pelrenia.android.util.GeoUtils;

/**
 * Couple distance check.
 * 
 */
public class CoupleDistanceChecker extends KiiQueryCallBack<KiiObject> {

	private CoupleDistanceListener listener;
	
	protected CoupleDistanceChecker() {}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult<KiiObject> dbResult, Exception e) {

		if (e == null) {
			
			List<KiiObject> items = dbResult.getResult();
			if (items.size() > 0) {
				KiiObject item = items.get(0);
				Report couple = CoupleParser.parseCouple(item);
				
				// empty coordinates count as 0
				double dlat1 = couple.getPrimary().lat.equals("") ? 0 : Double.parseDouble(couple.getPrimary().lat);
				double dlon1 = couple.getPrimary().lon.equals("") ? 0 : Double.parseDouble(couple.getPrimary().lon);
				double dlat2 = couple.getSecondary().lat.equals("") ? 0 : Double.parseDouble(couple.getSecondary().lat);
				double dlon2 = couple.getSecondary().lon.equals("") ? 0 : Double.parseDouble(couple.getSecondary().lon);
				
				double distance = GeoUtils.distanceMeters(dlat1, dlon1, dlat2, dlon2);
				
				// The bound is inclusive: a distance of 30000.0 reports true, while 30000.1
				// reports false.
				if (distance <= 30000.0) {
					listener.onDistance(couple, true);
				} else {
					listener.onDistance(couple, false);
				}
			} else {
				listener.onError();
			}
		} else {
			listener.onError();
		}
		super.onQueryCompleted(token, dbResult, e);
	}
	
	/**
	 * Check 2 userIds distance from couple data.
	 * @param listener notified with the couple and whether both users are within range, or on failure
	 * @param userId existing userId
	 */
	public void checkDistance(CoupleDistanceListener listener, String userId) {
		this.listener = listener;
		
		// No limit or sort is set, so when several couples match, the one used is whichever the
		// service returns first.
		KiiQuery query = new KiiQuery(KiiClause.or(
				KiiClause.equals("user_id1", userId),
				KiiClause.equals("user_id2", userId)));
		
		// retrieve couple from kii cloud asynchronously
		Kii.bucket("couple").query(this, query);
	}
}
