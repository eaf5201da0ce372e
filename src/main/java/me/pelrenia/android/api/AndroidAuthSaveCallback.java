/*
 * Final step of AndroidAuthStore's update, turning the save outcome into a listener call.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

/**
 * Parses the saved object for onLoaded; any save exception reports onAndroidAuthError.
 */
class AndroidAuthSaveCallback extends KiiObjectCallBack {
	
	/**
	 * The listener is looked up on the owner when the save finishes, so another fetchAuth on the
	 * same store before then would receive this result.
	 */
	final AndroidAuthStore owner;
	
	AndroidAuthSaveCallback(final AndroidAuthStore owner) {
		this.owner = owner;
	}

	@Override
	public void onSaveCompleted(final int token, final KiiObject user, final Exception ex) {
		if (ex == null) {
			owner.listener.onLoaded(UserAttributeBucket.parseUserAttribute(user));
		} else {
            owner.listener.onAndroidAuthError();
        }
	}
}
