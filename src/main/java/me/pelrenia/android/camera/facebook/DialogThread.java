/*
 * Posts the params to the me/feed Graph path with POST, away from the calling thread, and calls
 * the listener on this worker thread. The response's id becomes post_id, or null if the response
 * has none. I/O and JSON failures both arrive as a FacebookRequestError.
 */
package me.pelrenia.android.camera.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * FacebookSession.dialog の投稿を別スレッドで行う。
 */
class DialogThread extends Thread {
	final FacebookSession session;
	private final Bundle params;
	private final FacebookCallback listener;

	DialogThread(FacebookSession session, Bundle params, FacebookCallback listener) {
		this.session = session;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			String response = session.request("me/feed", params, "POST");
			Bundle values = new Bundle();
			values.putString("post_id", new JSONObject(response).optString("id", null));
			listener.onSuccess(values);
		} catch (IOException e) {
			listener.onError(new FacebookRequestError(e.getMessage()));
		} catch (JSONException e) {
			listener.onError(new FacebookRequestError(e.getMessage()));
		}
	}
}
