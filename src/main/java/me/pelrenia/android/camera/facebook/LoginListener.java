/*
 * FacebookUtils calls these synchronously, on the thread that sent the notification.
 */
package me.pelrenia.android.camera.facebook;

/**
 * ログイン結果の通知を受け取る。FacebookUtils に登録して使う。
 */
public interface LoginListener {
	public void onLoginSuccess();

	public void onLoginError(String message);
}
