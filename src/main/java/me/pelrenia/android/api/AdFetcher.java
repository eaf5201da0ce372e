/*
 * Looks up one object in the app-level "ad" bucket by its _id, after converting the given id with
 * AdObjectReader.toObjectId, and hands the query result to a ProfileQueryCallback built with this
 * instance.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import me.pelrenia.android.model.UserProfile;

public class AdFetcher {
	protected AdFetcher() {
	}

	UserProfile ad;
	private KiiQueryCallBack<KiiObject> queryCallback = new ProfileQueryCallback(this);

	public void queryAd(String adId) {
		KiiQuery adQuery = new KiiQuery(KiiClause.equals("_id", AdObjectReader.toObjectId(adId)));
		Kii.bucket("ad").query(queryCallback, adQuery);
	}
}
