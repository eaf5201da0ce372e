/*
 * Part of the stand-in server (see StubServer): stands in for the review page that the rating
 * objects of the backend point to (review_popup_url, https://review.example/review, opened by
 * ReviewWebActivity with "?user_id_hash=" and the user id hash). GET /review answers a plain
 * form for that hash; its submission, GET /review/send with user_id_hash and review, keeps the
 * review under the hash and answers the page the app looks for ("HUGG form send").
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewPageServer implements HttpHandler {

	/** user id hash -> reviews sent */
	private static final Map<String, List<String>> reviews = new HashMap<String, List<String>>();

	/** The reviews sent for the user id hash, oldest first. */
	public static synchronized List<String> reviewsOf(String userIdHash) {
		List<String> sent = reviews.get(userIdHash);
		return sent == null ? new ArrayList<String>() : new ArrayList<String>(sent);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = Query.parse(exchange.getRequestURI().getRawQuery());
		String hash = params.get("user_id_hash");
		if (hash == null || !hash.matches("[0-9a-f]+")) {
			StubServer.send(exchange, 400, "text/plain", "user_id_hash missing");
			return;
		}
		if (path.equals("/review") || path.equals("/review/")) {
			StubServer.send(exchange, 200, "text/html; charset=UTF-8", "<html><body>"
					+ "<form action=\"/review/send\" method=\"get\">"
					+ "<input type=\"hidden\" name=\"user_id_hash\" value=\"" + hash + "\">"
					+ "<textarea name=\"review\"></textarea><input type=\"submit\" value=\"send\">"
					+ "</form></body></html>");
			return;
		}
		if (path.equals("/review/send")) {
			String review = params.get("review");
			if (review == null || review.trim().length() == 0) {
				StubServer.send(exchange, 400, "text/plain", "review missing");
				return;
			}
			synchronized (ReviewPageServer.class) {
				if (!reviews.containsKey(hash)) {
					reviews.put(hash, new ArrayList<String>());
				}
				reviews.get(hash).add(review);
			}
			StubServer.send(exchange, 200, "text/html; charset=UTF-8", "<html><body>HUGG form send</body></html>");
			return;
		}
		StubServer.send(exchange, 404, "text/plain", "not found");
	}
}
