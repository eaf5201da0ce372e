/*
 * Runs the three OAuth 1.0a steps on a background thread: a signed request_token call, a GET of
 * the authorize page for that token, and a signed access_token exchange using the verifier found
 * in the page. The resulting token pair is saved through TwitterHelper, and then any pending tweet
 * is sent. onPostExecute hands the outcome to the activity on the main thread.
 */
package me.pelrenia.android.camera.twitter;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pelrenia.android.util.Logger;

/**
 * OAuth 1.0a のサインイン: リクエストトークンを取り、認可ページで許可し、アクセストークンに替えて保存する。
 * 認可ページは代用品で、開くとそのまま許可され、コールバックへのリンクに oauth_verifier が付いている。
 * サインインできたら、待っていた文をツイートする。
 */
class AccessTokenTask extends AsyncTask<Void, Void, Boolean> {
	final PrepareRequestTokenActivity activity;
	private final String pendingStatus;

	AccessTokenTask(PrepareRequestTokenActivity activity, String pendingStatus) {
		this.activity = activity;
		this.pendingStatus = pendingStatus;
	}

	/**
	 * Splits a body like a=1&b=2 into a sorted map and URL-decodes only the values. Pairs with
	 * nothing before the = sign are dropped, so an empty body yields an empty map.
	 */
	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> values = new TreeMap<String, String>();
		for (String pair : body.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return values;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			Map<String, String> callback = new TreeMap<String, String>();
			callback.put("oauth_callback", TwitterConfig.CALLBACK_URL);
			Map<String, String> request = parseForm(TwitterHelper.signedRequest("POST",
					TwitterConfig.OAUTH_URL + "request_token", new TreeMap<String, String>(), callback, null, ""));
			String requestToken = request.get("oauth_token");

			HttpURLConnection conn = (HttpURLConnection) new URL(TwitterConfig.OAUTH_URL + "authorize?oauth_token="
					+ URLEncoder.encode(requestToken, "UTF-8")).openConnection();
			String page;
			try {
				page = TwitterHelper.read(conn);
			} finally {
				conn.disconnect();
			}
			// The verifier is the text after the first oauth_verifier=, up to an ampersand, a
			// quote or an angle bracket. If there is no match, the task ends with false.
			Matcher m = Pattern.compile("oauth_verifier=([^&\"<]+)").matcher(page);
			if (!m.find()) {
				return false;
			}

			Map<String, String> verifier = new TreeMap<String, String>();
			verifier.put("oauth_verifier", m.group(1));
			// The request token and its secret sign this exchange.
			Map<String, String> access = parseForm(TwitterHelper.signedRequest("POST",
					TwitterConfig.OAUTH_URL + "access_token", new TreeMap<String, String>(), verifier, requestToken,
					request.get("oauth_token_secret")));
			TwitterHelper.saveSession(activity, access.get("oauth_token"), access.get("oauth_token_secret"));
		} catch (Exception e) {
			Logger.logDebug("cs", "Twitter sign-in failed : " + e.toString());
			return false;
		}
		// A failed tweet is only logged; sign-in has already succeeded, so the task still returns
		// true.
		if (pendingStatus != null) {
			try {
				TwitterHelper.postStatus(activity.getSharedPreferences("socials", Context.MODE_PRIVATE), pendingStatus);
			} catch (IOException e) {
				Logger.logDebug("cs", "Twitter failed : " + e.toString());
			}
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean signedIn) {
		activity.onSignedIn(signedIn);
	}
}
