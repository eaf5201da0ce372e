/*
 * Sets the pass_code_activated flag on a user's newest user_attribute object.
 * fetchPassCodeActivated keeps the listener and flag, then queries by user_id.
 * PassCodeActivatedQueryCallback calls storePassCodeActivated with the hit, and
 * PassCodeActivatedSaveCallback reports the parsed result. Both callbacks share this instance's
 * fields.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class PassCodeActivatedStore {
	
	PassCodeActivatedListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new PassCodeActivatedQueryCallback(this);
	private KiiObjectCallBack saveCallback = new PassCodeActivatedSaveCallback(this);
	/**
	 * Stays false until fetchPassCodeActivated assigns it, and each later call on the same store
	 * replaces it.
	 */
	private boolean passCodeActivated;
	
	protected PassCodeActivatedStore() {}
	
	public void storePassCodeActivated(KiiObject object) {	
		object.set("pass_code_activated", Boolean.valueOf(this.passCodeActivated));
    	object.save(this.saveCallback);
	}

	public void fetchPassCodeActivated(PassCodeActivatedListener pPassCodeActivatedListener, String pUserId, boolean pPassCodeActivated) {
		this.listener = pPassCodeActivatedListener;
		this.passCodeActivated = pPassCodeActivated;
		
		KiiQuery query = new KiiQuery(KiiClause.equals("user_id", pUserId));
		query.setLimit(1);
		query.sortByDesc("_created");
		// Limit 1 with a descending _created sort means only the most recent matching object is
		// updated.
		Kii.bucket("user_attribute").query(this.queryCallback, query);
	}
}
