/*
 * Callback base that prints the stack trace for either error type and ignores dismissal.
 */
package me.pelrenia.android.camera.facebook;

public abstract class EmptyFacebookListener implements FacebookCallback {

	@Override
	public void onError(FacebookError e) {
		e.printStackTrace();
	}

	@Override
	public void onError(FacebookRequestError e) {
		e.printStackTrace();
	}

	@Override
	public void onDismiss() { }

}
