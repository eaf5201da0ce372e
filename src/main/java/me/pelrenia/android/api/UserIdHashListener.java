package me.pelrenia.android.api;

/**
 * onUserIdHashError covers no matching object, query failure and save failure.
 */
public interface UserIdHashListener {
	void onUserIdHashLoaded(String userIdHash);
	void onUserIdHashError();
}
