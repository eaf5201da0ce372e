/*
 * Writes an Android_Auth value onto a user's user_attribute object in two async steps. fetchAuth
 * keeps the listener and value, then queries by user_id. AndroidAuthQueryCallback passes the hit
 * to storeAuth, and AndroidAuthSaveCallback reports the save. Both callbacks share this instance's
 * fields, so one store serves one request at a time.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class AndroidAuthStore {
	
	AndroidAuthListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new AndroidAuthQueryCallback(this);
	private KiiObjectCallBack saveCallback = new AndroidAuthSaveCallback(this);
	private String authValue;
	
	protected AndroidAuthStore() {}
	
	public void storeAuth(KiiObject object) {	
		object.set("Android_Auth", authValue);
    	object.save(saveCallback);
	}

	public void fetchAuth(AndroidAuthListener _listener, String userId, String _auth) {
		listener = _listener;
		authValue = _auth;

		KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
		query.setLimit(1);
		// A descending sort on _created with a limit of 1 makes the single result the most
		// recently created match.
		query.sortByDesc("_created");
		Kii.bucket("user_attribute").query(queryCallback, query);
	}
}
