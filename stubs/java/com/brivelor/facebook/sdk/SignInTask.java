/*
 * Part of the stand-in for the social-login SDK vendored under com.brivelor.facebook.sdk: signs in
 * off the main thread and hands the outcome to the main thread (SignInResult).
 */
package com.brivelor.facebook.sdk;

import android.os.Bundle;
import android.os.Handler;

class SignInTask implements Runnable {

	private final FacebookClient client;
	private final String[] permissions;
	private final Handler handler;
	private final DialogListener listener;

	SignInTask(FacebookClient client, String[] permissions, Handler handler, DialogListener listener) {
		this.client = client;
		this.permissions = permissions;
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void run() {
		Bundle values = null;
		Throwable error = null;
		try {
			values = client.signIn(permissions);
		} catch (DialogError e) {
			error = e;
		} catch (FacebookError e) {
			error = e;
		}
		handler.post(new SignInResult(listener, values, error));
	}
}
