/*
 * Part of the stand-in server (see StubServer): stands in for mixi Graph API sign-in and voice posting
 * as camera/mixi/MixiAuth and cam/MixiIdTask call them.
 * mixi.jp: GET /connect_authorize.pl?client_id=...&response_type=code&scope=... signs in a new
 *   stand-in mixi user and shows a page whose link goes to the redirect URI (redirect_uri, or the
 *   app's http://photo-share.example/) with ?code=...
 * secure.mixi-platform.com: POST /2/token (grant_type=authorization_code, client_id, client_secret,
 *   code) trades the code, once, for an access token.
 * api.mixi-platform.com (token as oauth_token or "Authorization: OAuth|Bearer <token>"):
 *   GET /2/people/@me/@self -> {"entry":{"id":...,"displayName":...}}; POST /2/voice/statuses
 *   (form status) keeps the post, see posts().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixiServer implements HttpHandler {

	private static final String DEFAULT_REDIRECT = "http://photo-share.example/";

	/** authorization code -> {client id, user id} */
	private static final Map<String, String[]> codes = new HashMap<String, String[]>();
	/** access token -> user id */
	private static final Map<String, String> tokens = new HashMap<String, String>();
	private static final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
	private static int users;

	/** The voice posts kept so far, each with "user" (mixi user id), "id" and "status". */
	public static synchronized List<Map<String, String>> posts() {
		return new ArrayList<Map<String, String>>(posts);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").toLowerCase();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = Query.of(exchange);
		try {
			if (host.startsWith("mixi.jp") && path.equals("/connect_authorize.pl")) {
				authorize(exchange, params);
			} else if (host.startsWith("secure.mixi-platform.com") && path.equals("/2/token") && "POST".equals(exchange.getRequestMethod())) {
				issueToken(exchange, params);
			} else if (host.startsWith("api.mixi-platform.com")) {
				String user = userOf(exchange, params);
				if (user == null) {
					exchange.getResponseHeaders().set("WWW-Authenticate", "OAuth error='invalid_token'");
					StubServer.send(exchange, 401, "text/plain", "");
				} else if (path.equals("/2/people/@me/@self")) {
					Query.sendJson(exchange, 200, new JSONObject().put("entry",
							new JSONObject().put("id", user).put("displayName", "mixi user " + user)));
				} else if (path.equals("/2/voice/statuses") && "POST".equals(exchange.getRequestMethod())) {
					post(exchange, user, Query.get(params, "status"));
				} else {
					StubServer.send(exchange, 404, "text/plain", "not found");
				}
			} else {
				StubServer.send(exchange, 404, "text/plain", "not found");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
		String clientId = Query.get(params, "client_id");
		if (clientId.length() == 0 || !Query.get(params, "response_type").equals("code")) {
			Query.sendHtml(exchange, 400, "<html><body>invalid_request</body></html>");
			return;
		}
		String code = Tokens.hex(32);
		synchronized (MixiServer.class) {
			codes.put(code, new String[] { clientId, "m" + (100000 + ++users) });
		}
		String redirect = Query.get(params, "redirect_uri").length() > 0 ? params.get("redirect_uri") : DEFAULT_REDIRECT;
		String link = redirect + (redirect.indexOf('?') < 0 ? "?" : "&") + "code=" + code;
		Query.sendHtml(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>mixi</title></head><body>"
				+ "<p>" + Query.html(clientId) + " が " + Query.html(Query.get(params, "scope")) + " の利用を求めています。</p>"
				+ "<a id=\"allow\" href=\"" + Query.html(link) + "\">同意する</a></body></html>");
	}

	private void issueToken(HttpExchange exchange, Map<String, String> params) throws IOException {
		if (!Query.get(params, "grant_type").equals("authorization_code")) {
			Query.sendJson(exchange, 400, "{\"error\":\"unsupported_grant_type\"}");
			return;
		}
		String[] grant;
		synchronized (MixiServer.class) {
			grant = codes.remove(Query.get(params, "code"));
		}
		if (grant == null || !grant[0].equals(Query.get(params, "client_id")) || Query.get(params, "client_secret").length() == 0) {
			Query.sendJson(exchange, 401, "{\"error\":\"invalid_grant\"}");
			return;
		}
		String accessToken = Tokens.hex(32);
		synchronized (MixiServer.class) {
			tokens.put(accessToken, grant[1]);
		}
		// Written by hand: MixiAuth reads the token as the text between "access_token":" and ","scope.
		Query.sendJson(exchange, 200, "{\"refresh_token\":\"" + Tokens.hex(32) + "\",\"expires_in\":900,\"access_token\":\"" + accessToken
				+ "\",\"scope\":\"r_profile w_voice\",\"token_type\":\"Bearer\"}");
	}

	private void post(HttpExchange exchange, String user, String status) throws IOException, JSONException {
		if (status.length() == 0) {
			Query.sendJson(exchange, 400, "{\"error\":\"status is required\"}");
			return;
		}
		Map<String, String> post = new LinkedHashMap<String, String>();
		synchronized (MixiServer.class) {
			post.put("user", user);
			post.put("id", "v" + (posts.size() + 1));
			post.put("status", status);
			posts.add(post);
		}
		Query.sendJson(exchange, 200, new JSONObject().put("id", post.get("id")).put("text", status)
				.put("user", new JSONObject().put("id", user)));
	}

	private static String userOf(HttpExchange exchange, Map<String, String> params) {
		String token = Query.get(params, "oauth_token");
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (token.length() == 0 && header != null && header.indexOf(' ') > 0) {
			token = header.substring(header.indexOf(' ') + 1).trim();
		}
		synchronized (MixiServer.class) {
			return tokens.get(token);
		}
	}
}
