/*
 * Two-method listener for reporting whether a couple operation succeeded or failed.
 */
package me.pelrenia.android.api;

/** Couple callback. */
public interface CoupleCallback {
	public void onSuccess();
	public void onFailure();
}
