/*
 * Query step of RatingReviewPopupDoneStore's update. A hit goes on to storeRatingReviewPopupDone.
 * An empty result or a query exception goes to the owner's listener onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class RatingReviewPopupQueryCallback extends KiiQueryCallBack<KiiObject> {
	
	final RatingReviewPopupDoneStore owner;
	
	RatingReviewPopupQueryCallback(final RatingReviewPopupDoneStore owner) {
		this.owner = owner;
	}

	@Override
	public void onQueryCompleted(final int token, final KiiQueryResult result, final Exception ex) {
		if (ex == null) {
			final List<KiiObject> usersList = result.getResult();
			if (usersList.size() > 0) {
	            // Only the first result is used; the store limits the query to one object.
	            owner.storeRatingReviewPopupDone(usersList.get(0));
			} else {
	            owner.listener.onError();
			}
        } else {
            owner.listener.onError();
        }
	}
}
