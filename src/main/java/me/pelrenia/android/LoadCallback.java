package me.pelrenia.android;

import me.pelrenia.android.model.DataMessage;

/**
 * Receives the result of a delayed message load: either the built message or an error.
 */
public interface LoadCallback {
	public void onReceived(DataMessage message);
	public void onLoaded(DataMessage message);
	public void onError();
}
