/*
 * Carries the listener and the openZone flag from CoupleLookup.lookupCouple through to the query
 * result. Each lookup creates its own instance, so concurrent lookups share no state.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

import me.pelrenia.android.model2.Report;

/**
 * Returns the first couple matched by lookupCouple; an empty result and an error both call
 * onNotFound.
 */
class CoupleLookupCallback extends KiiQueryCallBack<KiiObject> {

	final CoupleLookup owner;
	private final CoupleLookupListener listener;
	private final boolean openZone;

	CoupleLookupCallback(CoupleLookup owner, CoupleLookupListener listener, boolean openZone) {
		this.owner = owner;
		this.listener = listener;
		this.openZone = openZone;
	}

	@Override
	public void onQueryCompleted(int aToken, KiiQueryResult<KiiObject> dbResult, Exception e) {

		if (e == null) {
			List<KiiObject> items = dbResult.getResult();
			if (items.size() > 0) {
				KiiObject object = items.get(0);

				Report record = CoupleParser.parseCouple(object);
				// The record is whatever CoupleParser.parseCouple returns, which is null if a
				// field read failed. openZone comes back exactly as the caller passed it.
				listener.onFound(record, openZone);
			} else {
				listener.onNotFound();
			}
		} else {
			listener.onNotFound();
		}
	}
}
