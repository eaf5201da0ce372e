/*
 * Part of the backend stand-in (BackendHandler): one request, with the app it is for, the caller
 * its access token stands for, its path split into segments and its JSON body, and the means to
 * answer it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendCall {

	final HttpExchange exchange;
	final String method;
	/** The path segments after /api/, decoded. */
	final List<String> path;
	final BackendApp app;
	/** Who the access token stands for; null without a token. */
	final BackendApp.Token caller;
	private final String body;

	BackendCall(HttpExchange exchange, List<String> path, BackendApp app, BackendApp.Token caller, String body) {
		this.exchange = exchange;
		this.method = exchange.getRequestMethod();
		this.path = path;
		this.app = app;
		this.caller = caller;
		this.body = body;
	}

	static List<String> split(String rawPath) throws IOException {
		List<String> segments = new ArrayList<String>();
		for (String segment : rawPath.split("/")) {
			if (segment.length() > 0) {
				segments.add(URLDecoder.decode(segment, "UTF-8"));
			}
		}
		return segments;
	}

	/** The segments after apps/{appId}; empty when the path is not below an app. */
	List<String> appPath() {
		if (path.size() >= 2 && "apps".equals(path.get(0))) {
			return path.subList(2, path.size());
		}
		return Collections.emptyList();
	}

	/**
	 * Whether the call has the method and its app path has the pattern's segments, "*" standing for
	 * any one segment.
	 */
	boolean is(String method, String... pattern) {
		List<String> segments = appPath();
		if (!this.method.equals(method) || segments.size() != pattern.length) {
			return false;
		}
		for (int i = 0; i < pattern.length; i++) {
			if (!"*".equals(pattern[i]) && !pattern[i].equals(segments.get(i))) {
				return false;
			}
		}
		return true;
	}

	String segment(int index) {
		return appPath().get(index);
	}

	String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The body as a JSON object; an empty body is an empty object. */
	JSONObject json() {
		if (body == null || body.trim().length() == 0) {
			return new JSONObject();
		}
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "The body is not a JSON object.");
		}
	}

	boolean isAdmin() {
		return caller != null && caller.admin;
	}

	/** The id of the calling user; null for the app's server and for calls without a token. */
	String callerId() {
		return caller == null ? null : caller.userId;
	}

	void requireToken() {
		if (caller == null) {
			throw new BackendError(401, "UNAUTHORIZED", "An access token is required.");
		}
	}

	void reply(int status, JSONObject json) throws IOException {
		StubServer.send(exchange, status, "application/json", json.toString());
	}

	void reply(int status) throws IOException {
		StubServer.send(exchange, status, null, new byte[0]);
	}
}
