/*
 * Adapts the storage SDK's login callback to a UserAuthLoginListener, which it holds for the
 * callback's whole lifetime.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiUserCallBack;

/**
 * Passes the logged-in user on; any exception reports onError.
 */
class UserAuthLoginCallback extends KiiUserCallBack {
	
    private final UserAuthLoginListener listener;
	
	UserAuthLoginCallback(final UserAuthLoginListener _listener) {
		listener = _listener;
	}

	@Override
	public void onLoginCompleted(final int token, final KiiUser user, final Exception ex) {
		// Only the exception decides the branch, and the token argument is not used.
		if(ex == null) {
			listener.onLoggedIn(user);
		} else {
			listener.onError();
		}
	}
}
