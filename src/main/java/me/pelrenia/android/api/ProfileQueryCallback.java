/*
 * Stores the ad read from the first query result in the fetcher's ad field and calls no listener.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class ProfileQueryCallback extends KiiQueryCallBack<KiiObject> {

	final AdFetcher fetcher;
	
	ProfileQueryCallback(AdFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
		
		if (e == null) {
			List<KiiObject> objects = result.getResult();
			// An empty result or an error leaves fetcher.ad as it was.
			if(objects.size() > 0) {
				KiiObject object = objects.get(0);
				fetcher.ad = AdObjectReader.readAd(object);
			}
		}
		super.onQueryCompleted(token, result, e);
	}
}
