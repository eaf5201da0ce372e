/*
 * Part of the stand-in server (see StubServer): stands in for the Twitter API the app signs in to and
 * posts through (its camera.twitter helper: request token, sign-in page, access token, screen name,
 * status update). OAuth 1.0a parameters are read from the "Authorization: OAuth ..." header or the
 * form; signatures are not checked, tokens are.
 * api.twitter.com:
 *   POST /oauth/request_token (oauth_consumer_key, oauth_callback) -> oauth_token=..&oauth_token_secret=..&oauth_callback_confirmed=true
 *   GET  /oauth/authorize|authenticate?oauth_token=.. -> a page whose link goes to the callback with oauth_token and oauth_verifier
 *   POST /oauth/access_token (oauth_token, oauth_verifier) -> oauth_token=..&oauth_token_secret=..&user_id=..&screen_name=..
 *   GET  /1.1/account/verify_credentials.json -> the user
 *   POST /1.1/statuses/update.json (status) -> the tweet, kept, see posts()   (also under /1/)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterServer implements HttpHandler {

	private static class RequestToken {
		final String consumer;
		final String callback;
		final String verifier = Tokens.hex(10);
		String user;

		RequestToken(String consumer, String callback) {
			this.consumer = consumer;
			this.callback = callback;
		}
	}

	private static final Map<String, RequestToken> requestTokens = new HashMap<String, RequestToken>();
	/** access token -> user id */
	private static final Map<String, String> accessTokens = new HashMap<String, String>();
	private static final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
	private static int users;

	/** The tweets kept so far, each with "user" (screen name), "id" and "status". */
	public static synchronized List<Map<String, String>> posts() {
		return new ArrayList<Map<String, String>>(posts);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean post = "POST".equals(exchange.getRequestMethod());
		Map<String, String> params = Query.of(exchange);
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null && header.startsWith("OAuth ")) {
			for (String item : header.substring(6).split(",")) {
				int eq = item.indexOf('=');
				if (eq > 0) {
					params.put(item.substring(0, eq).trim(), Query.parse("v=" + item.substring(eq + 1).trim().replace("\"", "")).get("v"));
				}
			}
		}
		if (path.startsWith("/1/")) {
			path = "/1.1/" + path.substring(3);
		}
		try {
			if (path.equals("/oauth/request_token") && post) {
				requestToken(exchange, params);
			} else if (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) {
				authorize(exchange, params);
			} else if (path.equals("/oauth/access_token") && post) {
				accessToken(exchange, params);
			} else if (path.startsWith("/1.1/")) {
				String user;
				synchronized (TwitterServer.class) {
					user = accessTokens.get(Query.get(params, "oauth_token"));
				}
				if (user == null) {
					Query.sendJson(exchange, 401, "{\"errors\":[{\"message\":\"Invalid or expired token\",\"code\":89}]}");
				} else if (path.equals("/1.1/account/verify_credentials.json")) {
					Query.sendJson(exchange, 200, user(user));
				} else if (path.equals("/1.1/statuses/update.json") && post) {
					update(exchange, user, Query.get(params, "status"));
				} else {
					Query.sendJson(exchange, 404, "{\"errors\":[{\"message\":\"Sorry, that page does not exist\",\"code\":34}]}");
				}
			} else {
				StubServer.send(exchange, 404, "text/plain", "not found");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void requestToken(HttpExchange exchange, Map<String, String> params) throws IOException {
		String consumer = Query.get(params, "oauth_consumer_key");
		// Any non-empty consumer key gets a request token, unlike Twitter, which answers 401 for a
		// key it has not registered.
		if (consumer.length() == 0) {
			StubServer.send(exchange, 401, "text/plain", "Failed to validate oauth signature and token");
			return;
		}
		String token = Tokens.hex(40);
		String secret = Tokens.hex(40);
		synchronized (TwitterServer.class) {
			requestTokens.put(token, new RequestToken(consumer, Query.get(params, "oauth_callback")));
		}
		StubServer.send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
	}

	/** Signs in a new stand-in Twitter user for the request token and links back to the app's callback. */
	private void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
		String token = Query.get(params, "oauth_token");
		RequestToken request;
		synchronized (TwitterServer.class) {
			request = requestTokens.get(token);
			if (request != null && request.user == null) {
				request.user = "hugg_user" + (++users);
			}
		}
		if (request == null) {
			Query.sendHtml(exchange, 401, "<html><body>Invalid request token.</body></html>");
			return;
		}
		String callback = request.callback.length() == 0 || request.callback.equals("oob") ? null : request.callback;
		String query = "oauth_token=" + token + "&oauth_verifier=" + request.verifier;
		Query.sendHtml(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Twitter</title></head><body>"
				+ "<p>Authorize " + Query.html(request.consumer) + " to use @" + request.user + "?</p>"
				+ (callback == null ? "<p>PIN: <code>" + request.verifier + "</code></p>"
						: "<a id=\"allow\" href=\"" + Query.html(callback + (callback.indexOf('?') < 0 ? "?" : "&") + query) + "\">Authorize app</a>")
				+ "</body></html>");
	}

	private void accessToken(HttpExchange exchange, Map<String, String> params) throws IOException {
		RequestToken request;
		synchronized (TwitterServer.class) {
			request = requestTokens.get(Query.get(params, "oauth_token"));
			if (request != null && request.user != null && request.verifier.equals(Query.get(params, "oauth_verifier"))) {
				requestTokens.remove(params.get("oauth_token"));
			} else {
				request = null;
			}
		}
		if (request == null) {
			StubServer.send(exchange, 401, "text/plain", "Invalid request token or verifier");
			return;
		}
		String token = Tokens.hex(40);
		synchronized (TwitterServer.class) {
			accessTokens.put(token, request.user);
		}
		StubServer.send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + Tokens.hex(40)
				+ "&user_id=" + Math.abs(request.user.hashCode()) + "&screen_name=" + URLEncoder.encode(request.user, "UTF-8"));
	}

	private void update(HttpExchange exchange, String user, String status) throws IOException, JSONException {
		if (status.length() == 0) {
			Query.sendJson(exchange, 403, "{\"errors\":[{\"message\":\"Missing required parameter: status.\",\"code\":38}]}");
			return;
		}
		// A status equal to an earlier one is kept and answered again, unlike Twitter, which
		// rejects a duplicate status with error 187.
		Map<String, String> tweet = new LinkedHashMap<String, String>();
		synchronized (TwitterServer.class) {
			tweet.put("user", user);
			// Ids count up from 1001 in posting order, so the first tweet gets 1001 and the second
			// 1002, unlike Twitter's large time-based ids.
			tweet.put("id", String.valueOf(1000 + posts.size() + 1));
			tweet.put("status", status);
			posts.add(tweet);
		}
		Query.sendJson(exchange, 200, new JSONObject().put("id", Long.parseLong(tweet.get("id"))).put("id_str", tweet.get("id"))
				.put("text", status).put("created_at", now()).put("user", user(user)));
	}

	private static JSONObject user(String screenName) throws JSONException {
		// The id comes from the screen name's hash, so it matches the user_id sent with the access
		// token, but unlike a Twitter id it would change with the name.
		long id = Math.abs(screenName.hashCode());
		return new JSONObject().put("id", id).put("id_str", String.valueOf(id)).put("name", screenName)
				.put("screen_name", screenName).put("created_at", now());
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}
}
