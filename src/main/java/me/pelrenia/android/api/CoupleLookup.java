package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

/** Couple lookup. */
public class CoupleLookup {

	/** Couple lookup. */
	protected CoupleLookup() {}

	/** 
	 * Load couple data from Couple bucket.
	 * 
	 * @param listener notified with the loaded couple, or on failure
	 * @param userId user ID matched against user_id1 or user_id2
	 * @param openZone passed back to the listener unchanged
	 */
	public void lookupCouple(CoupleLookupListener listener, String userId, boolean openZone) {
		
		// the user may be registered as either 'user_id1' or 'user_id2'
		KiiQuery query = new KiiQuery(KiiClause.or(KiiClause.equals(
				"user_id1", userId),
				KiiClause.equals("user_id2", userId)));

		// retrieve couple from kii cloud asynchronously
		Kii.bucket("couple").query(
				new CoupleLookupCallback(this, listener, openZone),
				query);
	}
}
