/*
 * Query step of AndroidAuthStore's Android_Auth update; it reads the write step and the listener
 * from its owner.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Passes the newest matching object on to storeAuth; no match and a query error both report
 * onAndroidAuthError.
 */
class AndroidAuthQueryCallback extends KiiQueryCallBack<KiiObject> {
	
	/**
	 * The listener is read from this owner when the query completes, so fetchAuth must set it
	 * before sending the query, and it does. A later fetchAuth on the same store would redirect
	 * this result.
	 */
	final AndroidAuthStore owner;
	
	AndroidAuthQueryCallback(final AndroidAuthStore owner) {
		this.owner = owner;
	}

	@Override
	public void onQueryCompleted(final int token, final KiiQueryResult result, final Exception ex) {
		if (ex == null) {
			final List<KiiObject> usersList = result.getResult();
			if (usersList.size() > 0) {
	            // Only element 0 is used; fetchAuth asks for a single result.
	            owner.storeAuth(usersList.get(0));
			} else {
	            owner.listener.onAndroidAuthError();
			}
        } else {
            owner.listener.onAndroidAuthError();
        }
	}
}
