package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Passes the first match on for hashing; an empty result and a query error both end in
 * onError.
 */
class CoupleQueryHandler extends KiiQueryCallBack<KiiObject> {

	final CoupleFinder finder;

	CoupleQueryHandler(CoupleFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onQueryCompleted(int aToken, KiiQueryResult<KiiObject> dbResult, Exception e) {
		if ( e == null ) {
			List<KiiObject> items = dbResult.getResult();
			if (items.size() > 0) {
				KiiObject object = items.get(0);
				
				finder.saveCoupleIdHash(object);
			} else {
				finder.listener.onError();
			}
		} else {
			finder.listener.onError();
		}
	}
}
