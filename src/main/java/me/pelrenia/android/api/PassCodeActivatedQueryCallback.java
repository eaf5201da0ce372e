/*
 * Query step of PassCodeActivatedStore's update. The first object found is handed to
 * storePassCodeActivated. No match or a query exception ends with the owner's listener onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class PassCodeActivatedQueryCallback extends KiiQueryCallBack<KiiObject> {
	
	final PassCodeActivatedStore owner;
	
	PassCodeActivatedQueryCallback(final PassCodeActivatedStore owner) {
		this.owner = owner;
	}

	@Override
	public void onQueryCompleted(final int token, final KiiQueryResult result, final Exception ex) {
		if (ex == null) {
			final List<KiiObject> usersList = result.getResult();
			if (usersList.size() > 0) {
	            // The store requests one object sorted newest first, so index 0 is the latest
	            // record for the user.
	            owner.storePassCodeActivated(usersList.get(0));
			} else {
	            owner.listener.onError();
			}
        } else {
            owner.listener.onError();
        }
	}
}
