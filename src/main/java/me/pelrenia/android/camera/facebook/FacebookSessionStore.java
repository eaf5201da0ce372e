/*
 * Persists a session's token and expiry in one private preferences file. loadSession copies them
 * back into a session, and clear empties the whole file.
 */
package me.pelrenia.android.camera.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * アクセストークンと有効期限を SharedPreferences に保存・復元する。
 */
public class FacebookSessionStore {
	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	public static boolean saveSession(FacebookSession session, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, session.getAccessToken());
		// The stored value is the absolute expiry in milliseconds from getAccessExpires, despite
		// the key name expires_in.
		editor.putLong(EXPIRES, session.getAccessExpires());
		return editor.commit();
	}

	/**
	 * 保存済みのトークンを session に読み込み、有効なセッションになったかを返す。
	 */
	public static boolean loadSession(FacebookSession session, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// Missing entries load as a null token and expiry 0, which makes isLoggedIn return false.
		session.setAccessToken(prefs.getString(TOKEN, null));
		session.setAccessExpires(prefs.getLong(EXPIRES, 0));
		return session.isLoggedIn();
	}

	public static void clear(Context context) {
		context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
