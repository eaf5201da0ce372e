/*
 * Query step of UserIdHashStore's flow; it reads the write step and the listener from its owner.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Forwards the newest matching object to storeUserIdHash; no match or a query error reports
 * onUserIdHashError.
 */
class UserIdHashQueryCallback extends KiiQueryCallBack<KiiObject> {
	
	/**
	 * The owner's listener field is read when the query completes. A second fetchUserIdHash on the
	 * same store before then would take over this result.
	 */
	final UserIdHashStore owner;
	
	UserIdHashQueryCallback(final UserIdHashStore owner) {
		this.owner = owner;
	}

	@Override
	public void onQueryCompleted(final int token, final KiiQueryResult result, final Exception ex) {
		if (ex == null) {
			final List<KiiObject> usersList = result.getResult();
			if (usersList.size() > 0) {
	            owner.storeUserIdHash(usersList.get(0));
			} else {
	            owner.listener.onUserIdHashError();
			}
        } else {
            owner.listener.onUserIdHashError();
        }
	}
}
