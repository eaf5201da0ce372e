/*
 * Turns the completion of a phone verification into CoupleCallback.onSuccess when no exception is
 * reported, and into onFailure otherwise.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.callback.KiiUserCallBack;

class PhoneVerifyCallback extends KiiUserCallBack {
	
	private final CoupleCallback listener;
	
	PhoneVerifyCallback(final CoupleCallback _listener) {
		listener = _listener;
	}

	@Override
	public void onVerifyPhoneCompleted(final int token, final Exception ex) {
		if(ex == null) {
			listener.onSuccess();
		} else {
			listener.onFailure();
		}
	}
}
