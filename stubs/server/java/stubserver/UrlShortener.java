/*
 * Part of the stand-in server (see StubServer): stands in for the j.mp URL shortener.
 * api.j.mp: GET /shorten?longUrl=...&login=...&apiKey=...&format=json keeps the long URL under a new
 * hash (the same hash for the same long URL) and answers it in the v2 JSON layout, written as
 * cam/UrlShortenTask and question/ShareAnswerTask read it ("userHash": "..." first, "shortUrl": "..."
 * last in its object). j.mp: GET /<hash> redirects to the long URL.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UrlShortener implements HttpHandler {

	private static final SecureRandom random = new SecureRandom();
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final Map<String, String> longByHash = new HashMap<String, String>();
	private static final Map<String, String> hashByLong = new HashMap<String, String>();

	/** The long URL kept under hash, or null. */
	public static synchronized String lookup(String hash) {
		return longByHash.get(hash);
	}

	/** Keeps longUrl and returns its hash. */
	public static synchronized String shorten(String longUrl) {
		String hash = hashByLong.get(longUrl);
		while (hash == null) {
			StringBuilder candidate = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				candidate.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
			}
			if (!longByHash.containsKey(candidate.toString())) {
				hash = candidate.toString();
				longByHash.put(hash, longUrl);
				hashByLong.put(longUrl, hash);
			}
		}
		return hash;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		String path = exchange.getRequestURI().getPath();
		if (host != null && host.toLowerCase().startsWith("api.")) {
			if (!path.equals("/shorten")) {
				StubServer.send(exchange, 404, "text/plain", "not found");
				return;
			}
			Map<String, String> params = Query.of(exchange);
			String longUrl = Query.get(params, "longUrl");
			if (Query.get(params, "login").length() == 0 || Query.get(params, "apiKey").length() == 0) {
				Query.sendJson(exchange, 200, "{\"errorCode\": 203, \"errorMessage\": \"You must be authenticated to access shorten\", \"statusCode\": \"ERROR\"}");
			} else if (!(longUrl.startsWith("http://") || longUrl.startsWith("https://"))) {
				Query.sendJson(exchange, 200, "{\"errorCode\": 1206, \"errorMessage\": \"URL you tried to shorten was invalid.\", \"statusCode\": \"ERROR\"}");
			} else {
				String hash = shorten(longUrl);
				Query.sendJson(exchange, 200, "{\"errorCode\": 0, \"errorMessage\": \"\", \"results\": {" + JSONObject.quote(longUrl)
						+ ": {\"userHash\": \"" + hash + "\", \"hash\": \"" + hash + "\", \"shortKeywordUrl\": \"\", \"shortUrl\": \"http://j.mp/"
						+ hash + "\"}}, \"statusCode\": \"OK\"}");
			}
			return;
		}
		String longUrl = path.length() > 1 ? lookup(path.substring(1)) : null;
		if (longUrl == null) {
			StubServer.send(exchange, 404, "text/plain", "not found");
			return;
		}
		exchange.getResponseHeaders().set("Location", longUrl);
		StubServer.send(exchange, 301, "text/plain", "");
	}
}
