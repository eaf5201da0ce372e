/*
 * Finishes RatingReviewPopupDoneStore's write. A successful save calls onSaved without the object,
 * and any save exception calls onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class RatingReviewPopupSaveCallback extends KiiObjectCallBack {
	
	final RatingReviewPopupDoneStore owner;
	
	RatingReviewPopupSaveCallback(final RatingReviewPopupDoneStore owner) {
		this.owner = owner;
	}

	@Override
	public void onSaveCompleted(final int token, final KiiObject user, final Exception ex) {
		if (ex == null) {
			owner.listener.onSaved();
		} else {
            owner.listener.onError();
        }
	}
}
