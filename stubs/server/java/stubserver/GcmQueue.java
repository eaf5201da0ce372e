/*
 * Part of the stand-in server (see StubServer): stands in for push delivery to devices (GCM).
 * The stand-in servers hand each push to enqueue(...); it waits in a queue per registration id
 * until the device side (the GCM client stand-in, com.google.android.gcm) fetches it.
 * HTTP API on gcm.example:
 *   POST /register    form app, sender        -> {"registration_id": "..."}
 *   POST /unregister  form registration_id    -> {"result": true|false}
 *   GET  /receive?registration_id=...         -> {"messages": [{extra: value, ...}, ...]} (taken off the queue)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GcmQueue implements HttpHandler {

	private static final SecureRandom random = new SecureRandom();
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

	/** Pending messages per registered id; an id that is not a key here is not registered. */
	private static final Map<String, List<Map<String, String>>> queues = new HashMap<String, List<Map<String, String>>>();

	/** Issues a new registration id for the app package app. */
	public static synchronized String register(String app) {
		StringBuilder id = new StringBuilder("APA91");
		for (int i = 0; i < 40; i++) {
			id.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
		}
		queues.put(id.toString(), new ArrayList<Map<String, String>>());
		return id.toString();
	}

	public static synchronized boolean unregister(String registrationId) {
		return queues.remove(registrationId) != null;
	}

	/** Queues data (the extras of the message) for registrationId; false when the id is not registered. */
	public static synchronized boolean enqueue(String registrationId, Map<String, String> data) {
		List<Map<String, String>> queue = queues.get(registrationId);
		if (queue == null) {
			return false;
		}
		queue.add(new LinkedHashMap<String, String>(data));
		return true;
	}

	/** Takes every pending message of registrationId off its queue, oldest first. */
	public static synchronized List<Map<String, String>> take(String registrationId) {
		List<Map<String, String>> queue = queues.get(registrationId);
		List<Map<String, String>> taken = new ArrayList<Map<String, String>>();
		if (queue != null) {
			taken.addAll(queue);
			queue.clear();
		}
		return taken;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = Query.of(exchange);
		try {
			if (path.equals("/register") && "POST".equals(exchange.getRequestMethod())) {
				String app = Query.get(params, "app");
				if (app.length() == 0) {
					Query.sendJson(exchange, 400, new JSONObject().put("error", "MISSING_APP"));
					return;
				}
				Query.sendJson(exchange, 200, new JSONObject().put("registration_id", register(app)));
			} else if (path.equals("/unregister") && "POST".equals(exchange.getRequestMethod())) {
				Query.sendJson(exchange, 200, new JSONObject().put("result", unregister(Query.get(params, "registration_id"))));
			} else if (path.equals("/receive")) {
				JSONArray messages = new JSONArray();
				for (Map<String, String> data : take(Query.get(params, "registration_id"))) {
					messages.put(new JSONObject(data));
				}
				Query.sendJson(exchange, 200, new JSONObject().put("messages", messages));
			} else {
				StubServer.send(exchange, 404, "text/plain", "not found");
			}
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}
}
