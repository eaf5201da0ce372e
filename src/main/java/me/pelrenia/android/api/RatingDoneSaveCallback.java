package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Parses the saved object for onLoaded2; a save error reports onError7.
 */
class RatingDoneSaveCallback extends com.brivelor.cloud.storage.callback.e {
	
	final RatingDoneStore owner;
	
	RatingDoneSaveCallback(final RatingDoneStore owner) {
		this.owner = owner;
	}

	@Override
	public void a(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			owner.listener.onLoaded2(UserAttributeBucket.parseUserAttribute(user));
		} else {
            owner.listener.onError7();
        }
	}
}
