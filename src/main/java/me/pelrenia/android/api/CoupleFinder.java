package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import me.pelrenia.android.util.StringUtil;

/**
 * Finds the latest couple of a user and stores its ID hash.
 * 
 */

public class CoupleFinder {

	/**
	 * Package-visible so the shared callbacks can report through it; replaced on every findCouple
	 * call.
	 */
	CoupleResultListener listener;
	private String userId;
	private KiiQueryCallBack<KiiObject> queryCallback = new CoupleQueryHandler(this);
	/**
	 * Both callbacks are created once and read listener and userId from this instance when they
	 * complete.
	 */
	private KiiObjectCallBack saveCallback = new CoupleSaveCallback(this);
	
	protected CoupleFinder() {
		
	}
	
	/**
	 * Save coupleIDHash field into Couple KiiObject.
	 * @param obj Couple KiiObject
	 */
	public void saveCoupleIdHash(KiiObject obj) {
		
		// calculate checksum
		obj.set("couple_id_hash", StringUtil.md5Hash(userId));
		
		// save couple data
		obj.save(saveCallback);
	}
	
	/**
	 * Retrieve couple data by userId.
	 * @param listener notified with the saved hash, or on failure
	 * @param userId existing userId
	 */
	public void findCouple(CoupleResultListener listener, String userId) {
		// Stored before querying because the asynchronous callbacks read them later.
		this.listener = listener;
		this.userId = userId;
		
		// the user may be registered as either 'user_id1' or 'user_id2'
		KiiQuery query = new KiiQuery(KiiClause.or(KiiClause.equals("user_id1", userId),
				KiiClause.equals("user_id2", userId)));
		
		// Only the newest couple by creation time is fetched and given a hash.
		query.setLimit(1);
		query.sortByDesc(ObjectFields.CREATED_FIELD);
		
		// retrieve couple from kii cloud asynchronously
		Kii.bucket("couple").query(queryCallback, query);
	}
}
