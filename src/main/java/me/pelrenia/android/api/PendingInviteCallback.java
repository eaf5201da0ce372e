package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

/**
 * Three outcomes: no match calls onNotFound, an error calls onError, and a
 * found invite calls nothing.
 */
class PendingInviteCallback extends KiiQueryCallBack<KiiObject>  {
	
	final PendingInviteChecker owner;
	private final InviteListener listener;

	PendingInviteCallback(PendingInviteChecker owner, InviteListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onQueryCompleted(int aToken, KiiQueryResult<KiiObject> dbResult, Exception e) {
		if (e == null) {
			// nothing is reported when an invite is already pending
			if (dbResult.getResult().size() == 0) {
				listener.onNotFound();
			}
		} else {
			listener.onError();
		}
		
	}
}
