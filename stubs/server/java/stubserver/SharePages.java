/*
 * Part of the stand-in server (see StubServer): stands in for the public share pages.
 * share.example: /s/?group_id=...&message_id=... (a photo shared from a couple's board), /s/?i=<hash>
 * (the short form, resolved through UrlShortener), /v/?question_id=...&user_name=... (a shared answer).
 * share-host.example: /app/viewAnswer/index.php?question_id=...&format=...&user_id=...&couple_id=...
 * (the answer page question/ShowAnswerWebActivity shows) and /v/image.php?image=... (the picture of a
 * shared answer, a placeholder image). photo-share.example: the page the mixi sign-in returns to.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Routes each request by its Host header, lowercased and with any port dropped, and then by path.
 * It answers small HTML pages built from query values escaped by Query.html, a 302 to the long URL
 * that UrlShortener keeps for a known "i" hash, or a generated PNG. An unknown host or path, an
 * unknown hash, or an empty required parameter gives 404.
 */
public class SharePages implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").toLowerCase();
		if (host.indexOf(':') >= 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = Query.of(exchange);
		if (host.equals("share.example") && (path.equals("/s/") || path.equals("/s"))) {
			String hash = Query.get(params, "i");
			if (hash.length() > 0) {
				String longUrl = UrlShortener.lookup(hash);
				if (longUrl == null) {
					notFound(exchange);
					return;
				}
				exchange.getResponseHeaders().set("Location", longUrl);
				StubServer.send(exchange, 302, "text/plain", "");
			} else if (has(params, "group_id", "message_id")) {
				page(exchange, "Shared photo", "<p>Photo " + Query.html(params.get("message_id")) + " of board "
						+ Query.html(params.get("group_id")) + "</p>");
			} else {
				notFound(exchange);
			}
		} else if (host.equals("share.example") && (path.equals("/v/") || path.equals("/v")) && has(params, "question_id")) {
			page(exchange, "Shared answer", "<p>" + Query.html(Query.get(params, "user_name")) + " answered question "
					+ Query.html(params.get("question_id")) + "</p>");
		} else if (host.equals("share-host.example") && path.equals("/app/viewAnswer/index.php")
				&& has(params, "question_id", "user_id", "couple_id")) {
			page(exchange, "Answer", "<p class=\"" + Query.html(Query.get(params, "format")) + "\">Answer of couple "
					+ Query.html(params.get("couple_id")) + " (user " + Query.html(params.get("user_id")) + ") to question "
					+ Query.html(params.get("question_id")) + "</p>");
		} else if (host.equals("share-host.example") && path.equals("/v/image.php") && has(params, "image")) {
			StubServer.send(exchange, 200, "image/png", PlaceholderPng.make(params.get("image"), 200));
		} else if (host.equals("photo-share.example") && path.equals("/")) {
			page(exchange, "mixi", has(params, "code") ? "<p>Signed in to mixi.</p>" : "<p>Not signed in to mixi.</p>");
		} else {
			notFound(exchange);
		}
	}

	private static boolean has(Map<String, String> params, String... names) {
		for (String name : names) {
			if (Query.get(params, name).length() == 0) {
				return false;
			}
		}
		return true;
	}

	private static void page(HttpExchange exchange, String title, String body) throws IOException {
		Query.sendHtml(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Query.html(title)
				+ "</title></head><body>" + body + "</body></html>");
	}

	private static void notFound(HttpExchange exchange) throws IOException {
		StubServer.send(exchange, 404, "text/plain", "not found");
	}
}
