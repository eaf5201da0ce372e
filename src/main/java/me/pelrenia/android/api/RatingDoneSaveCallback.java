package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

/**
 * Parses the saved object for onLoaded2; a save error reports onError7.
 */
class RatingDoneSaveCallback extends KiiObjectCallBack {
	
	final RatingDoneStore owner;
	
	RatingDoneSaveCallback(final RatingDoneStore owner) {
		this.owner = owner;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			owner.listener.onLoaded2(UserAttributeBucket.parseUserAttribute(user));
		} else {
            owner.listener.onError7();
        }
	}
}
