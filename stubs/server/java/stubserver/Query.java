/*
 * Part of the stand-in server (see StubServer): reads the parameters of a request, from the URL query
 * and from a form-encoded body.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class Query {

	private Query() {
	}

	/** Parses "a=1&b=x%20y" (form encoding, UTF-8); the first value of a name wins. */
	public static Map<String, String> parse(String raw) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (raw == null || raw.length() == 0) {
			return params;
		}
		for (String pair : raw.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (!params.containsKey(name)) {
				params.put(name, value);
			}
		}
		return params;
	}

	/** The parameters of the URL query, then those of a form-encoded body. */
	public static Map<String, String> of(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			for (Map.Entry<String, String> e : parse(StubServer.readText(exchange)).entrySet()) {
				if (!params.containsKey(e.getKey())) {
					params.put(e.getKey(), e.getValue());
				}
			}
		}
		return params;
	}

	/** The value of name, or "" when it is missing. */
	public static String get(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	public static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
		StubServer.send(exchange, status, "application/json; charset=utf-8", json.toString());
	}

	public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
		StubServer.send(exchange, status, "application/json; charset=utf-8", json);
	}

	public static void sendHtml(HttpExchange exchange, int status, String html) throws IOException {
		StubServer.send(exchange, status, "text/html; charset=utf-8", html);
	}

	/** Escapes text for an HTML page. */
	public static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
