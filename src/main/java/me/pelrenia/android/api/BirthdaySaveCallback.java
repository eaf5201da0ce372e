/*
 * Final step of BirthdayStore's write: it parses the saved object into a UserAttribute for the
 * ProfileListener, and a save exception becomes onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class BirthdaySaveCallback extends KiiObjectCallBack {
	
	final BirthdayStore owner;
	
	BirthdaySaveCallback(BirthdayStore _owner) {
		owner = _owner;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			owner.listener.onLoaded(UserAttributeBucket.parseUserAttribute(user));
		} else {
            owner.listener.onError();
        }
	}
}
