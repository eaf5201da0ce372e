/*
 * Last step of UserIdHashStore's flow, which delivers only the hash string instead of a parsed
 * object.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

/**
 * Reads user_id_hash back from the saved object; a save error reports onUserIdHashError.
 */
class UserIdHashReadCallback extends KiiObjectCallBack {
	
	final UserIdHashStore owner;
	
	UserIdHashReadCallback(final UserIdHashStore _owner) {
		owner = _owner;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			// The listener gets the value read from the object returned by the save, not a
			// recomputed hash.
			final String user_id_hash = user.getString("user_id_hash");
			owner.listener.onUserIdHashLoaded(user_id_hash);
		} else {
            owner.listener.onUserIdHashError();
        }
	}
}
