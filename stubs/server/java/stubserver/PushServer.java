/*
 * Part of the stand-in server (see StubServer): stands in for the app's push senders
 * (https://service.example/app/push/ and https://push.example/app/push/). A GET with
 * type=android, auth=<registration id>, message and android_option (a JSON object whose members
 * become extras) hands the push to the push service's stand-in (PushChannel of the GCM client
 * stand-in) for that device; type=ios pushes are kept in iosPushes, as nothing stands in for an
 * iOS device.
 */
package stubserver;

import com.google.android.gcm.PushChannel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServer implements HttpHandler {

	private static final List<Map<String, String>> iosPushes = new ArrayList<Map<String, String>>();

	/** The iOS pushes received so far (type, auth, message, sound). */
	public static synchronized List<Map<String, String>> iosPushes() {
		return new ArrayList<Map<String, String>>(iosPushes);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().startsWith("/app/push")) {
			StubServer.send(exchange, 404, "text/plain", "not found");
			return;
		}
		Map<String, String> params = Query.of(exchange);
		String type = Query.get(params, "type");
		String auth = Query.get(params, "auth");
		String message = Query.get(params, "message");
		try {
			if (auth.length() == 0 || message.length() == 0) {
				Query.sendJson(exchange, 400, new JSONObject().put("result", false).put("error", "auth and message are required"));
			} else if (type.equals("android")) {
				Map<String, String> data = new LinkedHashMap<String, String>();
				data.put("message", message);
				String option = Query.get(params, "android_option");
				if (option.length() > 0) {
					JSONObject json = new JSONObject(option);
					for (Iterator<?> keys = json.keys(); keys.hasNext();) {
						String key = (String) keys.next();
						data.put(key, json.get(key).toString());
					}
				}
				PushChannel.send(auth, data);
				Query.sendJson(exchange, 200, new JSONObject().put("result", true));
			} else if (type.equals("ios")) {
				Map<String, String> push = new LinkedHashMap<String, String>(params);
				synchronized (PushServer.class) {
					iosPushes.add(push);
				}
				Query.sendJson(exchange, 200, new JSONObject().put("result", true));
			} else {
				Query.sendJson(exchange, 400, new JSONObject().put("result", false).put("error", "unknown type " + type));
			}
		} catch (JSONException e) {
			Query.sendJson(exchange, 400, "{\"result\":false,\"error\":\"android_option is not JSON\"}");
		}
	}
}
