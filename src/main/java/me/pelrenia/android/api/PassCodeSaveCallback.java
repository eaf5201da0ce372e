package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Parses the saved object for onLoaded; a save error reports onError.
 */
class PassCodeSaveCallback extends com.brivelor.cloud.storage.callback.e {
	
	final PassCodeStore owner;
	
	PassCodeSaveCallback(final PassCodeStore _owner) {
		owner = _owner;
	}

	@Override
	public void a(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			owner.listener.onLoaded(UserAttributeBucket.parseUserAttribute(user));
		} else {
            owner.listener.onError();
        }
	}
}
