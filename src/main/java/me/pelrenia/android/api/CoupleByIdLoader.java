package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

/**
 * Load Couple data by ID.
 * 
 */
public class CoupleByIdLoader {

	protected CoupleByIdLoader() {}

	/**
	 * Load Couple data by ID.
	 * @param listener notified with the couple, or when none is found
	 * @param id couple object ID
	 */
	public void loadCoupleById(CoupleByIdListener listener, String id) {
		
		KiiQuery query = new KiiQuery(KiiClause.equals("_id", id));
		
		// _id identifies a single object, so the limit and sort only make the single result
		// explicit.
		query.setLimit(1);
		query.sortByDesc(ObjectFields.CREATED_FIELD);
		
		// retrieve couple from kii cloud asynchronously
		Kii.bucket("couple").query(new CoupleByIdCallback(this, listener), query);
	}
}
