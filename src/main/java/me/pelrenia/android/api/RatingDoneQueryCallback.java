/*
 * Query step of RatingDoneStore's rating_done update; it reads the listener from its owner when
 * the query completes.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Forwards the first matching object to storeRatingDone; no match or a query error reports
 * onRatingDoneError.
 */
class RatingDoneQueryCallback extends KiiQueryCallBack<KiiObject> {
	
	final RatingDoneStore owner;
	
	RatingDoneQueryCallback(final RatingDoneStore _owner) {
		owner = _owner;
	}

	@Override
	public void onQueryCompleted(final int token, final KiiQueryResult result, final Exception ex) {
		if (ex == null) {
			final List<KiiObject> usersList = result.getResult();
			if (usersList.size() > 0) {
	            // The store's query sets no sort order. If several objects share the user_id, this
	            // code does not fix which one arrives first.
	            owner.storeRatingDone(usersList.get(0));
			} else {
	            owner.listener.onRatingDoneError();
			}
        } else {
            owner.listener.onRatingDoneError();
        }
	}
	
}
