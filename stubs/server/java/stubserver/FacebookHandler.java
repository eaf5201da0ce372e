/*
 * Stand-in for the social network behind the social-login SDK (com.brivelor.facebook.sdk), at
 * https://facebook.example/. Sign-in is plain: POST oauth/access_token issues a token for the app
 * (client_id) with the permissions asked (scope), signed in as the app's one user here. The REST
 * endpoint (POST restserver.php) runs method=auth.expireSession, which ends the session of the
 * access_token it is sent. GET me?access_token= tells whose a live token is.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHandler implements HttpHandler {

	static final long TOKEN_SECONDS = 60L * 60 * 24 * 60;

	/** Live access tokens -> user id. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** App (client_id) -> the user who signs in to it. */
	private final Map<String, String> users = new HashMap<String, String>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		if ("POST".equals(method) && path.equals("/oauth/access_token")) {
			Map<String, String> form = parseForm(StubServer.readText(exchange));
			StubServer.send(exchange, 200, "application/json", issueToken(form.get("client_id")));
		} else if ("POST".equals(method) && path.equals("/restserver.php")) {
			Map<String, String> form = parseForm(StubServer.readText(exchange));
			StubServer.send(exchange, 200, "application/json", rest(form));
		} else if ("GET".equals(method) && path.equals("/me")) {
			String token = parseForm(exchange.getRequestURI().getRawQuery()).get("access_token");
			String user = userOf(token);
			if (user == null) {
				StubServer.send(exchange, 400, "application/json", error("invalid access token"));
			} else {
				StubServer.send(exchange, 200, "application/json", json("id", user));
			}
		} else {
			StubServer.send(exchange, 404, "text/plain", "no such endpoint " + method + " " + path);
		}
	}

	private synchronized String issueToken(String appId) {
		if (appId == null || appId.length() == 0) {
			return error("client_id is missing");
		}
		String user = users.get(appId);
		if (user == null) {
			user = String.valueOf(100000 + users.size());
			users.put(appId, user);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, user);
		return json("access_token", token, "expires_in", TOKEN_SECONDS);
	}

	private synchronized String rest(Map<String, String> form) {
		String token = form.get("access_token");
		if (token == null || !sessions.containsKey(token)) {
			return error("invalid access token");
		}
		if ("auth.expireSession".equals(form.get("method"))) {
			sessions.remove(token);
			return "true";
		}
		return error("unknown method " + form.get("method"));
	}

	private synchronized String userOf(String token) {
		return token == null ? null : sessions.get(token);
	}

	private static String error(String message) {
		return json("error", message);
	}

	/** A JSON object of the key/value pairs given in turn. */
	static String json(Object... keysAndValues) {
		try {
			JSONObject object = new JSONObject();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				object.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			return object.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		if (body == null || body.length() == 0) {
			return form;
		}
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
						URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}
}
