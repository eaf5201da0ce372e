package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiUser;

/**
 * Passes the logged-in user on; any exception reports onError.
 */
class LoginCallback2 extends com.brivelor.cloud.storage.callback.j {
	
    private final LoginListener2 listener;
	
	LoginCallback2(final LoginListener2 _listener) {
		listener = _listener;
	}

	@Override
	public void a(final int token, final KiiUser user, final Exception ex) {
		if(ex == null) {
			listener.onLoggedIn(user);
		} else {
			listener.onError();
		}
	}
}
