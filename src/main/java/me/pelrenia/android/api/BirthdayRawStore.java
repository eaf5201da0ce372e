/*
 * Sets the birthday field on the newest user_attribute object with a matching user_id and returns
 * the saved object unparsed. fetchBirthday records the listener and value before querying.
 * BirthdayRawQueryCallback then calls storeBirthday with the hit, and BirthdayRawSaveCallback
 * reports the result.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class BirthdayRawStore {
	
	BirthdayRawListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new BirthdayRawQueryCallback(this);
	private KiiObjectCallBack saveCallback = new BirthdayRawSaveCallback(this);
	/**
	 * Held between fetchBirthday and storeBirthday; another fetchBirthday on this store before the
	 * save replaces it.
	 */
	private String birthday;
	
	protected BirthdayRawStore() {}
	
	public void storeBirthday(KiiObject object) {	
		object.set("birthday", birthday);
    	object.save(saveCallback);
	}

	public void fetchBirthday(BirthdayRawListener _listener, String userId, String _birthday) {
		listener = _listener;
		birthday = _birthday;

		KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
		query.setLimit(1);
		query.sortByDesc("_created");
		Kii.bucket("user_attribute").query(queryCallback, query);
	}
	
}
