/*
 * Stores a pass code on a user's newest user_attribute object and reports the parsed result to a
 * ProfileListener. fetchPassCode keeps the listener and code, then queries by user_id.
 * PassCodeQueryCallback calls storePassCode with the hit, and PassCodeSaveCallback reports the
 * save.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class PassCodeStore {
	
	ProfileListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new PassCodeQueryCallback(this);
	private KiiObjectCallBack saveCallback = new PassCodeSaveCallback(this);
	private String passCode;
	
	protected PassCodeStore() {}
	
	public void storePassCode(KiiObject object) {	
		object.set("pass_code", passCode);
		// Setting a pass code also sets pass_code_activated to true in the same save, so the two
		// fields change together.
		object.set("pass_code_activated", Boolean.valueOf(true));
    	object.save(saveCallback);
	}

	public void fetchPassCode(ProfileListener _listener, String userId, String _passcode) {
		listener = _listener;
		passCode = _passcode;

		KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
		query.setLimit(1);
		query.sortByDesc("_created");
		Kii.bucket("user_attribute").query(queryCallback, query);
	}
}
