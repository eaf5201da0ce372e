/*
 * Holds one app's access token and its absolute expiry in milliseconds, and sends Graph API
 * requests with that token attached. authorize and dialog both rely on signIn, which builds a
 * token locally from the app ID and a random UUID without any network call. So authorize reports
 * success at once, and authorizeCallback has nothing left to receive. request puts parameters in a
 * query string for GET and in a multipart body otherwise, and returns the reply as UTF-8 text.
 * expireSession clears both the fields and FacebookSessionStore.
 */
package me.pelrenia.android.camera.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Facebookのセッション（アプリID、アクセストークン、有効期限）と、Graph APIへのリクエスト。
 * サインインは代用品: 認証画面を開かず、その場でトークンを発行してサインイン済みになる。
 */
public class FacebookSession {
	public static final String GRAPH_BASE_URL = "https://graph.facebook.com/";

	/** 代用サインインで発行するトークンの有効期間（60日） */
	private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public FacebookSession(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/**
	 * トークンがあり、期限切れでなければログイン中。期限 0 は無期限。
	 */
	public boolean isLoggedIn() {
		// Example: a token with accessExpires 0 counts as logged in for good, while an expiry in
		// the past gives false even though the token string remains.
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * サインインして callback.onSuccess に access_token と expires_in（秒）を渡す。
	 */
	public void authorize(Activity activity, String[] permissions, FacebookCallback callback) {
		signIn();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		// TOKEN_LIFETIME is 5,184,000,000 ms, so expires_in is the string 5184000. The 60L literal
		// keeps the product in long range, since it is past int's limit of about 2.1 billion.
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME / 1000));
		callback.onSuccess(values);
	}

	/**
	 * authorize の中でサインインが完了するので、ここで受け取る結果はない。
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	private void signIn() {
		// The token is appId, a vertical bar, then a random UUID; the expiry becomes now plus
		// TOKEN_LIFETIME.
		accessToken = appId + "|" + UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
	}

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/**
	 * Graph API を呼び、レスポンス本文を返す。GET ではパラメータをクエリに、それ以外では
	 * multipart/form-data の本文に載せる（byte[] の値はファイルとして送る）。
	 * graphPath が null のときはAPIのルートに送る。
	 */
	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		// Working on a copy leaves the caller's Bundle unchanged, and the session token overrides
		// any access_token the caller passed.
		Bundle p = new Bundle(params);
		if (accessToken != null) {
			p.putString("access_token", accessToken);
		}
		String url = GRAPH_BASE_URL + (graphPath == null ? "" : graphPath);
		HttpURLConnection conn;
		// Only the exact string GET takes the query path; every other method is sent with a
		// multipart body.
		if ("GET".equals(httpMethod)) {
			conn = (HttpURLConnection) new URL(url + "?" + encodeUrl(p)).openConnection();
		} else {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(httpMethod);
			conn.setDoOutput(true);
			String boundary = "----" + UUID.randomUUID().toString();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream os = conn.getOutputStream();
			for (String key : p.keySet()) {
				Object value = p.get(key);
				os.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
				// byte[] values become file parts named after their key. Every other value is sent
				// as its String.valueOf text, so a null value is sent as the text null.
				if (value instanceof byte[]) {
					os.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + key + "\"\r\n"
							+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					os.write((byte[]) value);
				} else {
					os.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").getBytes("UTF-8"));
					os.write(String.valueOf(value).getBytes("UTF-8"));
				}
				os.write("\r\n".getBytes("UTF-8"));
			}
			// The closing delimiter carries the two extra dashes that end the multipart body.
			os.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			os.close();
		}
		// getInputStream throws IOException for error statuses, so error bodies are never
		// returned. disconnect runs in either case.
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String encodeUrl(Bundle params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			// Byte-array values are skipped, so file parameters are left out of GET requests.
			if (value instanceof byte[]) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * セッションを切断し、保存済みのトークンも消す。成功時は "true" を返す。
	 */
	public String expireSession(Context context) throws IOException {
		accessToken = null;
		accessExpires = 0;
		FacebookSessionStore.clear(context);
		return "true";
	}

	/**
	 * フィードダイアログ（action は "stream.publish" など）。ダイアログは開かず、サインインして
	 * いなければサインインしてから params を me/feed に投稿し、投稿IDを post_id で返す。
	 * 結果は別スレッドから listener に届く。
	 */
	public void dialog(Context context, String action, Bundle params, FacebookCallback listener) {
		// A still-valid token is reused; only a missing or expired one is replaced before posting.
		if (!isLoggedIn()) {
			signIn();
		}
		new DialogThread(this, params, listener).start();
	}
}
