/*
 * Toggles the session on each tap. A live session goes to FacebookRequests.logout; otherwise
 * authorize runs with a new AuthCallbacks, which saves the session and notifies listeners.
 */
package me.pelrenia.android.camera.facebook;

import android.view.View;

/**
 * ログイン中ならログアウトし、そうでなければログインする。
 */
class LoginClickListener implements View.OnClickListener {
	final LoginButton button;

	LoginClickListener(LoginButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		if (button.session.isLoggedIn()) {
			new FacebookRequests(button.session).logout(button.getContext(), new LogoutRequestListener(button));
		} else {
			button.session.authorize(button.activity, button.permissions, new AuthCallbacks(button));
		}
	}
}
