/*
 * Part of the stand-in server (see StubServer): stands in for the stamp image host
 * (http://illust.example/illust_images/<name>.png, read by data/KiiApiClient). Every stamp name gets a
 * plain placeholder image of its own colour.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IllustServer implements HttpHandler {

	private static final Pattern IMAGE = Pattern.compile("/illust_images/([A-Za-z0-9_\\-]+)\\.png");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Matcher m = IMAGE.matcher(exchange.getRequestURI().getPath());
		if (!m.matches()) {
			StubServer.send(exchange, 404, "text/plain", "not found");
			return;
		}
		StubServer.send(exchange, 200, "image/png", PlaceholderPng.make(m.group(1), 120));
	}
}
