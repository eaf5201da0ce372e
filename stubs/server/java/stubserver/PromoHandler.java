/*
 * Stand-in for the promotion server of the promotion SDK (jp.syvomex.androidsdk), an ad service:
 * it answers plainly, with no ads.
 *
 * https://api.example/?<query> and https://launch.example/?<query>: the SDK's events (SdkClient
 * builds the query: x1 event, a1 app, r1 user id, k1/p1 pairs, ...). Each is recorded (events()).
 * The event "issueID" asks for a new user id and is answered {"SAVE_UID": id}; the others get {}
 * (launch.example, opened in a browser, gets a small page). The event "SendRegistId" tells the
 * device's push registration id, which publish() pushes to.
 *
 * publish(definition) is what the operator does: it keeps a message definition (the JSON that
 * CloudReceiver reads: ver, exp, act, POP_UP with frm elements for CloudActivityD, ...) and pushes
 * {"mesID": id, "iurl": "https://api.example/messages/<id>"} through the push stand-in (PushChannel)
 * to every registered device. GET /messages/<id> serves the definition (with its mesID, and for one with an
 * exp, the expchk URL that has the server check the expiry): GET /messages/<id>/expchk?exp=
 * yyyyMMddHHmmss answers "0" once the message has expired or is unknown, else "1".
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoHandler implements HttpHandler {

	private static final List<Event> events = new ArrayList<Event>();
	private static final List<String> messages = new ArrayList<String>();
	private static final Set<String> registrationIds = new LinkedHashSet<String>();

	/** One event the SDK sent. */
	public static class Event {
		public final String host;
		/** x1 */
		public final String issue;
		/** a1 */
		public final String app;
		/** r1 */
		public final String uid;
		/** Every parameter as sent (k1 and p1 repeat). */
		public final Map<String, List<String>> parameters;

		Event(String host, Map<String, List<String>> parameters) {
			this.host = host;
			this.parameters = parameters;
			this.issue = first(parameters, "x1");
			this.app = first(parameters, "a1");
			this.uid = first(parameters, "r1");
		}

		/** The p1 sent after the k1 named key, or null. */
		public String value(String key) {
			List<String> keys = parameters.get("k1");
			List<String> values = parameters.get("p1");
			if (keys != null && values != null) {
				for (int i = 0; i < keys.size() && i < values.size(); i++) {
					if (keys.get(i).equals(key)) {
						return values.get(i);
					}
				}
			}
			return null;
		}
	}

	/** The events recorded so far, oldest first. */
	public static synchronized List<Event> events() {
		return new ArrayList<Event>(events);
	}

	/** Keeps a message definition and pushes it to every registered device; returns its id. */
	public static int publish(String definition) throws JSONException {
		new JSONObject(definition);
		int id;
		List<String> devices;
		synchronized (PromoHandler.class) {
			messages.add(definition);
			id = messages.size();
			devices = new ArrayList<String>(registrationIds);
		}
		JSONObject push = new JSONObject().put("mesID", id).put("iurl", "https://api.example/messages/" + id);
		Map<String, String> data = new HashMap<String, String>();
		try {
			data.put("message", URLEncoder.encode(push.toString(), "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String registrationId : devices) {
			com.google.android.gcm.PushChannel.send(registrationId, data);
		}
		return id;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
		String path = exchange.getRequestURI().getPath();
		Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
		try {
			if (path.equals("/") && "GET".equals(exchange.getRequestMethod())) {
				String answer = record(new Event(host, query));
				if (host.equals("launch.example")) {
					StubServer.send(exchange, 200, "text/html; charset=UTF-8", "<html><body></body></html>");
				} else {
					StubServer.send(exchange, 200, "application/json", answer);
				}
			} else if (path.matches("/messages/\\d+")) {
				String definition = message(Integer.parseInt(path.substring("/messages/".length())));
				if (definition == null) {
					StubServer.send(exchange, 404, "application/json", "{}");
				} else {
					int id = Integer.parseInt(path.substring("/messages/".length()));
					JSONObject message = new JSONObject(definition).put("mesID", id);
					// The server's clock decides whether a message has expired.
					if (message.has("exp") && !message.has("expchk")) {
						message.put("expchk", "https://api.example" + path + "/expchk");
					}
					StubServer.send(exchange, 200, "application/json", message.toString());
				}
			} else if (path.matches("/messages/\\d+/expchk")) {
				String definition = message(Integer.parseInt(path.split("/")[2]));
				boolean live = definition != null && !expired(first(query, "exp"));
				StubServer.send(exchange, 200, "text/plain", live ? "1" : "0");
			} else {
				StubServer.send(exchange, 404, "text/plain", "no such endpoint " + path);
			}
		} catch (JSONException e) {
			StubServer.send(exchange, 500, "text/plain", e.toString());
		}
	}

	private static synchronized String record(Event event) throws JSONException {
		events.add(event);
		if ("SendRegistId".equals(event.issue) && event.value("registration_id") != null) {
			registrationIds.add(event.value("registration_id"));
		}
		if ("issueID".equals(event.issue)) {
			return new JSONObject().put("SAVE_UID", UUID.randomUUID().toString().replace("-", "")).toString();
		}
		return "{}";
	}

	private static synchronized String message(int id) {
		return id >= 1 && id <= messages.size() ? messages.get(id - 1) : null;
	}

	private static boolean expired(String exp) {
		if (exp == null || exp.length() < 8) {
			return false;
		}
		String pattern = "yyyyMMddHHmmss".substring(0, Math.min(exp.length(), 14));
		try {
			return new SimpleDateFormat(pattern).parse(exp.substring(0, pattern.length())).before(new Date());
		} catch (ParseException e) {
			return true;
		}
	}

	private static String first(Map<String, List<String>> parameters, String key) {
		List<String> values = parameters.get(key);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	private static Map<String, List<String>> parseQuery(String query) throws IOException {
		Map<String, List<String>> parameters = new HashMap<String, List<String>>();
		if (query == null) {
			return parameters;
		}
		for (String pair : query.split("&")) {
			int equals = pair.indexOf('=');
			if (equals <= 0) {
				continue;
			}
			String key = URLDecoder.decode(pair.substring(0, equals), "UTF-8");
			List<String> values = parameters.get(key);
			if (values == null) {
				values = new ArrayList<String>();
				parameters.put(key, values);
			}
			values.add(URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
		}
		for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
			entry.setValue(Collections.unmodifiableList(entry.getValue()));
		}
		return parameters;
	}
}
