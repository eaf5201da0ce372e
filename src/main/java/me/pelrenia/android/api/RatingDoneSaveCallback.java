/*
 * Completes RatingDoneStore's write, using onRatingDoneSaved and onRatingDoneError instead of an
 * onLoaded and onError pair.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

/**
 * Parses the saved object for onRatingDoneSaved; a save error reports onRatingDoneError.
 */
class RatingDoneSaveCallback extends KiiObjectCallBack {
	
	/**
	 * The listener is fetched from this owner only when the save finishes.
	 */
	final RatingDoneStore owner;
	
	RatingDoneSaveCallback(final RatingDoneStore owner) {
		this.owner = owner;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			owner.listener.onRatingDoneSaved(UserAttributeBucket.parseUserAttribute(user));
		} else {
            owner.listener.onRatingDoneError();
        }
	}
}
