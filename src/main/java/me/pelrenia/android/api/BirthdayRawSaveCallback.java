/*
 * Finishes BirthdayRawStore's write: a successful save hands the returned KiiObject to the
 * listener as is, and any save exception becomes onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class BirthdayRawSaveCallback extends KiiObjectCallBack {
	
	final BirthdayRawStore owner;
	
	BirthdayRawSaveCallback(final BirthdayRawStore _owner) {
		owner = _owner;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			owner.listener.onLoaded(user);
		} else {
            owner.listener.onError();
        }
	}
}
