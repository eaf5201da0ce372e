/*
 * Connects a LoginButton's authorization result to the shared login notifications, and turns those
 * notifications into the button image. A success shows the logout image; an error or a logout
 * shows the login image.
 */
package me.pelrenia.android.camera.facebook;

import android.os.Bundle;

import me.pelrenia.android.R;

/**
 * LoginButton の認証結果を受け、ログイン・ログアウトの通知でボタンの画像を切り替える。
 */
class AuthCallbacks implements FacebookCallback, LoginListener, LogoutListener {
	final LoginButton button;

	AuthCallbacks(LoginButton button) {
		this.button = button;
	}

	@Override
	public void onSuccess(Bundle values) {
		// The session is saved to preferences before any listener hears of the login.
		FacebookSessionStore.saveSession(button.session, button.getContext());
		FacebookUtils.notifyLoggedIn();
	}

	@Override
	public void onError(FacebookError e) {
		FacebookUtils.notifyMessage(e.getMessage());
	}

	@Override
	public void onError(FacebookRequestError e) {
		FacebookUtils.notifyMessage(e.getMessage());
	}

	@Override
	public void onCancel() {
		// Cancel and dismiss both go through notifyMessage, so registered login listeners receive
		// them as onLoginError.
		FacebookUtils.notifyMessage("Action Canceled");
	}

	@Override
	public void onDismiss() {
		FacebookUtils.notifyMessage("Action Canceled");
	}

	@Override
	public void onLoginSuccess() {
		button.setImageResource(R.drawable.logout_button);
	}

	@Override
	public void onLoginError(String message) {
		button.setImageResource(R.drawable.login_button);
	}

	@Override
	public void onLogoutFinish() {
		button.setImageResource(R.drawable.login_button);
	}
}
