package me.pelrenia.android.api;

/**
 * A null exception means verification succeeded; anything else reports onFailure.
 */
class PhoneVerifyCallback extends com.brivelor.cloud.storage.callback.j {
	
	private final CoupleCallback listener;
	
	PhoneVerifyCallback(final CoupleCallback _listener) {
		listener = _listener;
	}

	@Override
	public void e(final int token, final Exception ex) {
		if(ex == null) {
			listener.onSuccess();
		} else {
			listener.onFailure();
		}
	}
}
