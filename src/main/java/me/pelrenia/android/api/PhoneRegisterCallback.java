/*
 * Maps the outcome of a phone-number registration onto a RegisterListener. Success sends the new
 * KiiUser to onRegistered. Every failure goes to onError, whether it is an HTTP conflict, another
 * cloud status or a non-cloud exception. onUnavailable is not called from this class.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiUserCallBack;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.net.HttpURLConnection;

class PhoneRegisterCallback extends KiiUserCallBack {

    private final RegisterListener listener;
	
	PhoneRegisterCallback(final RegisterListener _listener) {
		listener = _listener;
	}

	@Override
	public void onRegisterCompleted(final int token, final KiiUser user, final Exception ex) {
		if(ex == null) {
			listener.onRegistered(user);
		} else if (ex instanceof CloudExecutionException) {
			final int httpsc = ((CloudExecutionException)ex).getStatus();
			if (HttpURLConnection.HTTP_CONFLICT == httpsc) {
				listener.onError();
			} else {
				listener.onError();
			}
		} else {
			listener.onError();
		}
	}
}
