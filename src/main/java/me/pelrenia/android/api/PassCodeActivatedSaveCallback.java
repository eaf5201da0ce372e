/*
 * Completes PassCodeActivatedStore's write: the saved object is parsed into a UserAttribute for
 * onLoaded, and any save exception becomes onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class PassCodeActivatedSaveCallback extends KiiObjectCallBack {
	
	final PassCodeActivatedStore owner;
	
	PassCodeActivatedSaveCallback(final PassCodeActivatedStore owner) {
		this.owner = owner;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject user, Exception ex) {
		if (ex == null) {
			this.owner.listener.onLoaded(UserAttributeBucket.parseUserAttribute(user));
		} else {
            this.owner.listener.onError();
        }
	}
}
