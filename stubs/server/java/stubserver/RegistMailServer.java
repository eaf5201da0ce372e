/*
 * Part of the stand-in server (see StubServer): stands in for the couple mail registration
 * (https://app.example/app/registMail/, used by api/UnlockTask). A form POST of tel_man, tel_woman and
 * couple_id gives the couple its mail address, the same one on every call for that couple, answered
 * as {"mail": address}.
 * It also answers the page the app opens in the browser on its first launch
 * (https://app.example/app/read_cookie, SplashActivity): it sends the browser back into the app,
 * to pelrenia://cookie (SplashCookieReceiverActivity), with the query string kept in the browser's
 * "referer" cookie, if any, as that URI's query.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistMailServer implements HttpHandler {

	private static final SecureRandom random = new SecureRandom();
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";

	/** couple id -> mail address */
	private static final Map<String, String> addresses = new HashMap<String, String>();

	/** The mail address given to the couple coupleId, or null. */
	public static synchronized String addressOf(String coupleId) {
		return addresses.get(coupleId);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/app/read_cookie") || path.equals("/app/read_cookie/")) {
			String referer = "";
			String cookies = exchange.getRequestHeaders().getFirst("Cookie");
			if (cookies != null) {
				for (String cookie : cookies.split(";")) {
					String[] pair = cookie.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals("referer")) {
						referer = java.net.URLDecoder.decode(pair[1], "UTF-8");
					}
				}
			}
			exchange.getResponseHeaders().set("Location", "pelrenia://cookie" + (referer.length() > 0 ? "?" + referer : ""));
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
			return;
		}
		if (!(path.equals("/app/registMail/") || path.equals("/app/registMail")) || !"POST".equals(exchange.getRequestMethod())) {
			StubServer.send(exchange, 404, "text/plain", "not found");
			return;
		}
		Map<String, String> params = Query.of(exchange);
		String coupleId = Query.get(params, "couple_id");
		try {
			if (coupleId.length() == 0 || Query.get(params, "tel_man").length() == 0 || Query.get(params, "tel_woman").length() == 0) {
				Query.sendJson(exchange, 400, new JSONObject().put("error", "tel_man, tel_woman and couple_id are required"));
				return;
			}
			String address;
			synchronized (RegistMailServer.class) {
				address = addresses.get(coupleId);
				if (address == null) {
					StringBuilder local = new StringBuilder("c");
					for (int i = 0; i < 10; i++) {
						local.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
					}
					address = local + "@app.example";
					addresses.put(coupleId, address);
				}
			}
			Query.sendJson(exchange, 200, new JSONObject().put("mail", address));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
