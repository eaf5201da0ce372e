/*
 * Part of the stand-in for the social-login SDK vendored under com.brivelor.facebook.sdk: reports
 * the outcome of a sign-in to its DialogListener.
 */
package com.brivelor.facebook.sdk;

import android.os.Bundle;

class SignInResult implements Runnable {

	private final DialogListener listener;
	private final Bundle values;
	private final Throwable error;

	SignInResult(DialogListener listener, Bundle values, Throwable error) {
		this.listener = listener;
		this.values = values;
		this.error = error;
	}

	@Override
	public void run() {
		if (error instanceof DialogError) {
			listener.onError((DialogError) error);
		} else if (error instanceof FacebookError) {
			listener.onFacebookError((FacebookError) error);
		} else {
			listener.onComplete(values);
		}
	}
}
