/*
 * Turns a completed logout request into FacebookUtils.notifyLoggedOut, run on the button's handler
 * thread.
 */
package me.pelrenia.android.camera.facebook;

/**
 * ログアウト要求の完了を受け、LoginButton のスレッドでログアウトを通知する。
 */
class LogoutRequestListener extends LoggingRequestListener implements Runnable {
	final LoginButton button;

	LogoutRequestListener(LoginButton button) {
		this.button = button;
	}

	@Override
	public void onComplete(String response, Object state) {
		// The response is not read; posting defers run() to the handler's looper.
		button.handler.post(this);
	}

	@Override
	public void run() {
		FacebookUtils.notifyLoggedOut();
	}
}
