/*
 * Result of the phone-number findCouple: one string, or an error.
 */
package me.pelrenia.android.api;

public interface CoupleResultListener
{
	void onError();

	void onResult(String couleground);
}
