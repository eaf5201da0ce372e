/*
 * Part of the stand-in server (see StubServer): stands in for the Facebook Graph API the app posts to
 * (its session class calls request("me") and request("me/feed", params, "POST")). Sign-in and
 * session expiry are plain stand-ins elsewhere (FacebookHandler): any access token is taken here,
 * one stand-in Facebook user per token.
 * graph.facebook.com (access_token in the query or form): GET /me; POST /me/feed (message, name,
 *   caption, description, link, picture) and POST /me/photos (an uploaded file, or url, with message)
 *   keep the post, see posts().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookServer implements HttpHandler {

	private static final String[] FEED_FIELDS = { "message", "name", "caption", "description", "link", "picture" };

	/** The parameter under which multipart() reports an uploaded file: "<field>: <n> bytes". */
	private static final String FILE = "@file";

	private static final Map<String, String> userByToken = new HashMap<String, String>();
	private static final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();

	/** The posts kept so far, each with "user", "id", "kind" (feed or photo) and the fields sent. */
	public static synchronized List<Map<String, String>> posts() {
		return new ArrayList<Map<String, String>>(posts);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> params = type != null && type.startsWith("multipart/form-data")
				? multipart(exchange, type) : Query.of(exchange);
		try {
			String user = userOf(Query.get(params, "access_token"));
			if (user == null) {
				Query.sendJson(exchange, 400, new JSONObject().put("error", new JSONObject()
						.put("message", "An active access token must be used.").put("type", "OAuthException").put("code", 2500)));
			} else if (path.equals("/me") && "GET".equals(exchange.getRequestMethod())) {
				Query.sendJson(exchange, 200, new JSONObject().put("id", user).put("username", "user" + user)
						.put("name", "Facebook user " + user));
			} else if ((path.equals("/me/feed") || path.equals("/me/photos")) && "POST".equals(exchange.getRequestMethod())) {
				boolean photo = path.equals("/me/photos");
				if (photo ? !(params.containsKey(FILE) || params.containsKey("url"))
						: Query.get(params, "message").length() == 0 && Query.get(params, "link").length() == 0) {
					Query.sendJson(exchange, 400, new JSONObject().put("error", new JSONObject()
							.put("message", photo ? "Requires upload file" : "Missing message or attachment").put("type", "OAuthException")));
					return;
				}
				Map<String, String> post = new LinkedHashMap<String, String>();
				post.put("user", user);
				post.put("kind", photo ? "photo" : "feed");
				for (String field : FEED_FIELDS) {
					if (params.containsKey(field)) {
						post.put(field, params.get(field));
					}
				}
				if (photo) {
					post.put("source", params.containsKey(FILE) ? params.get(FILE) : params.get("url"));
				}
				String postId;
				synchronized (FacebookServer.class) {
					postId = user + "_" + (posts.size() + 1);
					post.put("id", postId);
					posts.add(post);
				}
				JSONObject answer = new JSONObject().put("id", photo ? postId.substring(postId.indexOf('_') + 1) : postId);
				if (photo) {
					answer.put("post_id", postId);
				}
				Query.sendJson(exchange, 200, answer);
			} else {
				StubServer.send(exchange, 404, "text/plain", "not found");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static synchronized String userOf(String token) {
		if (token.length() == 0) {
			return null;
		}
		String user = userByToken.get(token);
		if (user == null) {
			user = String.valueOf(100000000L + userByToken.size() + 1);
			userByToken.put(token, user);
		}
		return user;
	}

	/** The fields of a multipart body: text fields as they are, a file as FILE and its bytes (ISO-8859-1) under its name. */
	private static Map<String, String> multipart(HttpExchange exchange, String type) throws IOException {
		Map<String, String> params = Query.parse(exchange.getRequestURI().getRawQuery());
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String body = new String(StubServer.readBody(exchange), StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String value = part.substring(headerEnd + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			boolean file = part.substring(0, headerEnd).contains("filename=");
			if (file) {
				params.put(FILE, name + ": " + value.length() + " bytes");
				params.put(name, value);
			} else {
				params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
