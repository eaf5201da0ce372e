/*
 * Writes a rating_done JSON object onto a user_attribute object found by user_id. fetchRatingDone
 * keeps the listener and value, then queries. RatingDoneQueryCallback passes the hit to
 * storeRatingDone, and RatingDoneSaveCallback reports the parsed result.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import org.json.JSONObject;

public class RatingDoneStore {
	
	RatingDoneListener listener;
	private KiiQueryCallBack<KiiObject> queryCallback = new RatingDoneQueryCallback(this);
	private KiiObjectCallBack saveCallback = new RatingDoneSaveCallback(this);
	private JSONObject ratingDone;
	
	protected RatingDoneStore() {
	}
	
	public void storeRatingDone(KiiObject object) {	
		object.set("rating_done", ratingDone);
    	object.save(saveCallback);
	}

	public void fetchRatingDone(RatingDoneListener _listener, String userId, JSONObject _ratingDone) {
		listener = _listener;
		ratingDone = _ratingDone;
		
		KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
		// Only a limit is set, with no sort on _created, so the single result is whichever match
		// the service returns first.
		query.setLimit(1);
		Kii.bucket("user_attribute").query(queryCallback, query);
	}
	
}
