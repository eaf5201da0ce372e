package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Returns the saved KiiObject as is; a save error reports onError.
 */
class BirthdayRawSaveCallback extends com.brivelor.cloud.storage.callback.e {
	
	final BirthdayRawStore owner;
	
	BirthdayRawSaveCallback(final BirthdayRawStore _owner) {
		owner = _owner;
	}

	@Override
	public void a(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			owner.listener.onLoaded(user);
		} else {
            owner.listener.onError();
        }
	}
}
