/*
 * Puts a hash of a user id into user_id_hash on that user's newest user_attribute object and
 * reports the stored string. fetchUserIdHash saves the listener and id, then queries.
 * UserIdHashQueryCallback calls storeUserIdHash with the hit, and UserIdHashReadCallback reads the
 * field back.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import me.pelrenia.android.util.StringUtil;

public class UserIdHashStore {
	
	UserIdHashListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new UserIdHashQueryCallback(this);
	private KiiObjectCallBack saveCallback = new UserIdHashReadCallback(this);
	private String userId;
	
	protected UserIdHashStore() {}
	
	public void storeUserIdHash(KiiObject object) {	
		// The hash comes from the id kept by fetchUserIdHash, the same id the query matched on.
		object.set("user_id_hash", StringUtil.md5Hash(userId));
    	object.save(saveCallback);
	}

	public void fetchUserIdHash(UserIdHashListener _listener, String _userId) {
		listener = _listener;
		userId = _userId;

		KiiQuery query = new KiiQuery(KiiClause.equals("user_id", _userId));
		query.setLimit(1);
		query.sortByDesc("_created");
		Kii.bucket("user_attribute").query(queryCallback, query);
	}
}
