package me.pelrenia.android;

/**
 * Callback receiving an error message.
 */
public interface ErrorCallback {
	/**
	 * Receives a message string, not an exception or an error code.
	 */
	void onError(String error);
}
