/*
 * FacebookUtils.notifyLoggedOut calls this on every registered listener, in registration order.
 */
package me.pelrenia.android.camera.facebook;

/**
 * ログアウト完了の通知を受け取る。FacebookUtils に登録して使う。
 */
public interface LogoutListener {
	public void onLogoutFinish();
}
