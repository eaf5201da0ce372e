/*
 * Sets rating_review_popup_done on a user_attribute object matched by user_id. The query callback
 * hands the hit to storeRatingReviewPopupDone, and the save callback reports completion. The
 * listener gets no data, only onSaved or onError. The listener and value are instance fields
 * shared with both callbacks.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import org.json.JSONObject;

public class RatingReviewPopupDoneStore {
	
	RatingReviewPopupListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new RatingReviewPopupQueryCallback(this);
	private KiiObjectCallBack saveCallback = new RatingReviewPopupSaveCallback(this);
	private JSONObject ratingReviewPopupDone;
	
	protected RatingReviewPopupDoneStore() {}
	
	public void storeRatingReviewPopupDone(KiiObject object) {	
		object.set("rating_review_popup_done", ratingReviewPopupDone);
    	object.save(saveCallback);
	}

	public void fetchRatingReviewPopupDone(RatingReviewPopupListener _listener, String userId, JSONObject _ratingReviewPopupDone) {
		listener = _listener;
		ratingReviewPopupDone = _ratingReviewPopupDone;
		
		KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
		// With a limit of 1 and no sort order, the object updated is whichever match comes back
		// first.
		query.setLimit(1);
		Kii.bucket("user_attribute").query(queryCallback, query);
	}
}
