/*
 * Receives the result of CoupleByIdLoader's single-row query on the couple bucket and turns it
 * into one listener call. The first returned object is parsed by CoupleParser.parseCouple and
 * handed to onLoaded. An empty result and a query exception both call onError instead.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

import me.pelrenia.android.model2.Report;

class CoupleByIdCallback extends KiiQueryCallBack<KiiObject> {

	final CoupleByIdLoader owner;
	private final CoupleByIdListener listener;

	CoupleByIdCallback(CoupleByIdLoader owner, CoupleByIdListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onQueryCompleted(int aToken, KiiQueryResult<KiiObject> dbResult, Exception e) {

		if (e == null) {
			List<KiiObject> items = dbResult.getResult();
			if (items.size() > 0) {
				KiiObject object = items.get(0);

				Report couple = CoupleParser.parseCouple(object);
				// parseCouple returns null when any field read throws, so onLoaded can receive
				// null here.
				listener.onLoaded(couple);
			} else {
				listener.onError();
			}
		} else {
			listener.onError();
		}
	}
}
