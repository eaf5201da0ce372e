/*
 * Keeps process-wide static lists of login and logout listeners and passes each notification to
 * them in registration order. Error messages are also written to the debug log.
 */
package me.pelrenia.android.camera.facebook;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.util.Logger;

/**
 * ログイン・ログアウトのリスナーを保持し、結果を通知する。
 */
public final class FacebookUtils {
	private static final String TAG = "Facebook";

	private static final List<LoginListener> loginListeners = new ArrayList<LoginListener>();
	private static final List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	private FacebookUtils() {
	}

	public static void registerLoginListener(LoginListener listener) {
		// contains compares with equals, so registering the same listener twice keeps a single
		// entry.
		if (!loginListeners.contains(listener)) {
			loginListeners.add(listener);
		}
	}

	public static void registerLogoutListener(LogoutListener listener) {
		if (!logoutListeners.contains(listener)) {
			logoutListeners.add(listener);
		}
	}

	public static void notifyLoggedIn() {
		// Iterating over a copy lets a callback register another listener without a
		// ConcurrentModificationException.
		for (LoginListener l : new ArrayList<LoginListener>(loginListeners)) {
			l.onLoginSuccess();
		}
	}

	/**
	 * ログインできなかったことを、その理由とともに通知する。
	 */
	public static void notifyMessage(String message) {
		// Each message is logged first, then delivered to every login listener.
		logMessage(message);
		for (LoginListener l : new ArrayList<LoginListener>(loginListeners)) {
			l.onLoginError(message);
		}
	}

	public static void notifyLoggedOut() {
		for (LogoutListener l : new ArrayList<LogoutListener>(logoutListeners)) {
			l.onLogoutFinish();
		}
	}

	public static void logMessage(String message) {
		Logger.logDebug(TAG, message);
	}

	public static void logSuccess() {
		Logger.logDebug(TAG, "login succeeded");
	}
}
