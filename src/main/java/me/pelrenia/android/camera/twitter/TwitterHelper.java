/*
 * Keeps the signed-in token pair in static fields and writes it to two preference files. Before
 * each API call it reloads the pair from whatever preferences the caller passes. postStatus and
 * fetchScreenName go through call, which needs a stored session, and then through signedRequest.
 * signedRequest builds the OAuth 1.0a Authorization header and sends the parameters in the query
 * for GET or as a form body otherwise. Network, HTTP-status, signing and JSON failures all surface
 * as IOException.
 */
package me.pelrenia.android.camera.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Twitterのアクセストークンの保存・復元と、API呼び出し（ツイート投稿、スクリーンネーム取得）。
 * リクエストは OAuth 1.0a（HMAC-SHA1）で署名する。
 */
public final class TwitterHelper {
	public static final String API_BASE_URL = "https://api.twitter.com/1.1/";

	static final String KEY_TOKEN = "twitter_oauth_token";
	static final String KEY_TOKEN_SECRET = "twitter_oauth_token_secret";

	/**
	 * 共有画面は "socials"、共有ポップアップは "twitter_prefs" からセッションを読むので、両方に保存する。
	 */
	private static final String[] PREFS_NAMES = { "socials", "twitter_prefs" };

	private static String token;
	private static String tokenSecret;

	private TwitterHelper() {
	}

	/**
	 * prefs に保存されたトークンを読み込み、サインイン済みかを返す。
	 */
	public static boolean restoreSession(SharedPreferences prefs) {
		String t = prefs.getString(KEY_TOKEN, "");
		String s = prefs.getString(KEY_TOKEN_SECRET, "");
		// Both values must be non-empty. Otherwise the static fields keep whatever they held
		// before, and the method returns false.
		if (t.length() == 0 || s.length() == 0) {
			return false;
		}
		token = t;
		tokenSecret = s;
		return true;
	}

	static void saveSession(Context context, String t, String s) {
		// Each file gets both keys, so restoreSession works with either screen's preferences.
		for (String name : PREFS_NAMES) {
			context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
					.putString(KEY_TOKEN, t).putString(KEY_TOKEN_SECRET, s).commit();
		}
		token = t;
		tokenSecret = s;
	}

	/**
	 * ツイートする。サインインしていないときや、投稿が受け付けられなかったときは IOException。
	 */
	public static void postStatus(SharedPreferences prefs, String status) throws IOException {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("status", status);
		call(prefs, "POST", "statuses/update.json", params);
	}

	public static String fetchScreenName(SharedPreferences prefs) throws IOException {
		String response = call(prefs, "GET", "account/verify_credentials.json", new TreeMap<String, String>());
		try {
			// getString throws when screen_name is missing, and that becomes an IOException.
			return new JSONObject(response).getString("screen_name");
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}

	private static String call(SharedPreferences prefs, String method, String path, Map<String, String> params)
			throws IOException {
		// Reloading on each call picks up a pair saved by another screen, and empty preferences
		// fail before any request is sent.
		if (!restoreSession(prefs)) {
			throw new IOException("not signed in to Twitter");
		}
		return signedRequest(method, API_BASE_URL + path, params, new TreeMap<String, String>(), token, tokenSecret);
	}

	/**
	 * OAuth 1.0a で署名したリクエストを送り、レスポンス本文を返す。oauth にはトークン以外の
	 * OAuth パラメータ（oauth_callback、oauth_verifier）を渡す。token が null なら付けない。
	 */
	static String signedRequest(String method, String url, Map<String, String> params, Map<String, String> oauth,
			String t, String s) throws IOException {
		String form = formEncode(params);
		boolean get = "GET".equals(method);
		// For GET, the form goes into the URL only when it is non-empty, so a call with no
		// parameters uses the bare URL.
		HttpURLConnection conn = (HttpURLConnection) new URL(get && form.length() > 0 ? url + "?" + form : url)
				.openConnection();
		try {
			conn.setRequestMethod(method);
			// The signature covers the URL without its query string; the parameters enter the
			// signature separately.
			conn.setRequestProperty("Authorization", authorization(method, url, params, oauth, t, s));
			if (!get) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Reads the whole body into memory. getInputStream throws IOException for error statuses, so a
	 * failed call never returns a body.
	 */
	static String read(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}

	private static String authorization(String method, String url, Map<String, String> params,
			Map<String, String> extra, String t, String s) throws IOException {
		// TreeMaps keep the entries sorted by name, which gives both the base string and the
		// header their sorted parameter order.
		Map<String, String> oauth = new TreeMap<String, String>(extra);
		oauth.put("oauth_consumer_key", TwitterConfig.consumerKey);
		oauth.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
		oauth.put("oauth_signature_method", "HMAC-SHA1");
		// The timestamp is in whole seconds; for example, 12,345 ms becomes 12.
		oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		if (t != null) {
			oauth.put("oauth_token", t);
		}
		oauth.put("oauth_version", "1.0");

		// 署名ベース文字列: メソッド & URL & （リクエストとOAuthのパラメータを名前順に並べたもの）
		Map<String, String> all = new TreeMap<String, String>(params);
		all.putAll(oauth);
		// The joined parameter string is percent-encoded again as a whole, so = becomes %3D and an
		// already encoded %20 becomes %2520.
		String base = method + "&" + percent(url) + "&" + percent(formEncode(all));
		// The key is the consumer secret and the token secret joined by &. In the request_token
		// step s is empty, so the key ends with &.
		String key = percent(TwitterConfig.consumerSecret) + "&" + percent(s);
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			oauth.put("oauth_signature", Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP));
		} catch (GeneralSecurityException e) {
			throw new IOException(e.getMessage());
		}

		StringBuilder header = new StringBuilder("OAuth ");
		for (Map.Entry<String, String> e : oauth.entrySet()) {
			// The text OAuth plus a space is 6 characters long, so a greater length means an entry
			// is already written and a comma is needed.
			if (header.length() > 6) {
				header.append(", ");
			}
			header.append(percent(e.getKey())).append("=\"").append(percent(e.getValue())).append('"');
		}
		return header.toString();
	}

	private static String formEncode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(percent(e.getKey())).append('=').append(percent(e.getValue()));
		}
		return sb.toString();
	}

	/** RFC 3986 のパーセントエンコード */
	private static String percent(String s) throws IOException {
		// URLEncoder gives form encoding, so + becomes %20, * becomes %2A, and %7E goes back to a
		// tilde. For example, a b*~ becomes a%20b%2A~. A literal + was already turned into %2B,
		// and null is treated as empty.
		return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20").replace("*", "%2A")
				.replace("%7E", "~");
	}
}
