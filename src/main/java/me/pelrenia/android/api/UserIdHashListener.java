package me.pelrenia.android.api;

/**
 * onError15 covers no matching object, query failure and save failure.
 */
public interface UserIdHashListener {
	void onUserIdHashLoaded(String userIdHash);
	void onError15();
}
