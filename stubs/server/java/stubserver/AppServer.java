/*
 * Part of the stand-in server (see StubServer): stands in for the app's own server as api/RestClient
 * calls it: JSON POSTs on app.service.example:41001 (/tel/check, /sms/send, /sms/check, /tel/enable,
 * /tel/disable, /group, /push) and GETs on service.example (/app/serverconfig, /app/checkivr,
 * /app/addacl; /app/push/ goes to PushServer), and the configuration that ServerConfigTask reads
 * from config.example/app/serverconfig/.
 * The SMS code of /sms/send is made here, "sent" through SmsOutbox and checked later. Users, groups
 * and push installations live in the backend stand-in, reached through BackendAccess.
 * /tel/check answers whether a number is blocked, as the app reads it (the splash refuses a blocked
 * user; sign-up and login send it to the SMS login that re-enables it): a number that /tel/disable
 * took away from its account and that no account holds again.
 * Errors are answered as {"code": ..., "message": ...}, the form RestClient takes for an error.
 */
package stubserver;

import com.google.android.gcm.PushChannel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppServer implements HttpHandler {

	/** The directory of the data files the stand-ins ship. */
	public static final String DATA_DIR = System.getProperty("stub.data", "stubs/server/data");

	/** How long an SMS code stays good. */
	private static final long CODE_LIFETIME_MILLIS = 30 * 60 * 1000L;

	private static final SecureRandom random = new SecureRandom();

	private static BackendAccess backend;

	private static final Map<String, SmsCode> codes = new HashMap<String, SmsCode>();

	/** Numbers /tel/disable took away from their accounts. */
	private static final Set<String> disabled = new HashSet<String>();

	private static int pushCount;

	private final PushServer pushServer = new PushServer();

	private static class SmsCode {
		final String code;
		final long issuedAt;
		final boolean byIvr;

		SmsCode(String code, boolean byIvr) {
			this.code = code;
			this.issuedAt = System.currentTimeMillis();
			this.byIvr = byIvr;
		}

		boolean valid() {
			return System.currentTimeMillis() - issuedAt < CODE_LIFETIME_MILLIS;
		}
	}

	/** Called by the backend stand-in with its users, groups and push installations. */
	public static synchronized void useBackend(BackendAccess access) {
		backend = access;
	}

	/** The SMS code currently good for tel, or null. */
	public static synchronized String smsPassword(String tel) {
		SmsCode code = codes.get(SmsOutbox.normalize(tel));
		return code != null && code.valid() ? code.code : null;
	}

	/**
	 * The IVR answers a call from callerTel (the app dials the IVR_tel of the configuration): it gives
	 * the caller's number a new code, which /app/checkivr then returns.
	 */
	public static synchronized String ivrCall(String callerTel) {
		SmsCode code = new SmsCode(newCode(), true);
		codes.put(SmsOutbox.normalize(callerTel), code);
		return code.code;
	}

	/** The configuration served to the app (data file serverconfig.json). */
	public static JSONObject serverConfig() throws IOException {
		try {
			return new JSONObject(new String(Files.readAllBytes(new File(DATA_DIR, "serverconfig.json").toPath()),
					StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/app/push")) {
				pushServer.handle(exchange);
			} else if (path.equals("/app/serverconfig") || path.equals("/app/serverconfig/")) {
				Query.sendJson(exchange, 200, serverConfig());
			} else if (path.equals("/app/checkivr")) {
				checkIvr(exchange, Query.of(exchange));
			} else if (path.equals("/app/addacl")) {
				addAcl(exchange, Query.of(exchange));
			} else if ("POST".equals(exchange.getRequestMethod())) {
				JSONObject request = new JSONObject(StubServer.readText(exchange));
				if (path.equals("/tel/check")) {
					checkTel(exchange, request);
				} else if (path.equals("/sms/send")) {
					sendSms(exchange, request);
				} else if (path.equals("/sms/check")) {
					Query.sendJson(exchange, 200, new JSONObject().put("result",
							codeMatches(request.optString("tel"), request.optString("sms_password"))));
				} else if (path.equals("/tel/enable")) {
					enableTel(exchange, request);
				} else if (path.equals("/tel/disable")) {
					disableTel(exchange, request);
				} else if (path.equals("/group")) {
					createGroup(exchange, request);
				} else if (path.equals("/push")) {
					push(exchange, request);
				} else {
					error(exchange, 404, "NOT_FOUND", "no API at " + path);
				}
			} else {
				error(exchange, 404, "NOT_FOUND", "no API at " + path);
			}
		} catch (JSONException e) {
			error(exchange, 400, "INVALID_INPUT", "the request body is not JSON");
		}
	}

	private void checkTel(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
		String tel = request.optString("tel");
		if (tel.length() == 0) {
			error(exchange, 400, "INVALID_INPUT", "tel is required");
			return;
		}
		boolean blocked;
		synchronized (AppServer.class) {
			blocked = disabled.contains(SmsOutbox.normalize(tel));
		}
		blocked = blocked && backend() != null && backend().userIdByPhone(tel) == null;
		Query.sendJson(exchange, 200, new JSONObject().put("result", blocked));
	}

	/**
	 * Makes a new code for tel (or, with option true, sends again the one still good) and "sends" the
	 * SMS: the code comes first, as the app's SMS receiver reads it, then the app's message.
	 */
	private void sendSms(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
		String tel = request.optString("tel");
		if (tel.length() == 0) {
			error(exchange, 400, "INVALID_INPUT", "tel is required");
			return;
		}
		String code;
		synchronized (AppServer.class) {
			code = request.optBoolean("option") ? smsPassword(tel) : null;
			if (code == null) {
				code = newCode();
				codes.put(SmsOutbox.normalize(tel), new SmsCode(code, false));
			}
		}
		String message = request.optString("message");
		SmsOutbox.send(tel, "認証コード：" + code + (message.length() > 0 ? "\n" + message : ""));
		Query.sendJson(exchange, 200, new JSONObject().put("result", true));
	}

	private void enableTel(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
		String tel = request.optString("tel");
		if (!codeMatches(tel, request.optString("sms_password"))) {
			error(exchange, 401, "WRONG_SMS_PASSWORD", "the SMS password is wrong or expired");
			return;
		}
		String userId = backend() == null ? null : backend().userIdByPhone(tel);
		if (userId == null) {
			error(exchange, 404, "USER_NOT_FOUND", "no user has this phone number");
			return;
		}
		Query.sendJson(exchange, 200, new JSONObject().put("result", true).put("user_id", userId)
				.put("username", backend().loginNameOf(userId)));
	}

	private void disableTel(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
		String tel = request.optString("tel");
		if (!codeMatches(tel, request.optString("sms_password"))) {
			Query.sendJson(exchange, 200, new JSONObject().put("result", false));
			return;
		}
		String userId = backend() == null ? null : backend().userIdByPhone(tel);
		if (userId != null) {
			backend().releasePhone(userId);
			synchronized (AppServer.class) {
				disabled.add(SmsOutbox.normalize(tel));
			}
		}
		Query.sendJson(exchange, 200, new JSONObject().put("result", true));
	}

	/** Creates the couple group of the user, or, given couple_group, makes the user a member of it. */
	private void createGroup(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
		String userId = logIn(exchange, request.optString("tel"), request.optString("password"));
		if (userId == null) {
			return;
		}
		String groupId;
		if (request.has("couple_group")) {
			groupId = request.getString("couple_group");
			if (!backend().addGroupMember(groupId, userId)) {
				error(exchange, 404, "GROUP_NOT_FOUND", "no group " + groupId);
				return;
			}
		} else {
			String name = request.optString("group_name");
			if (name.length() == 0) {
				error(exchange, 400, "INVALID_INPUT", "group_name is required");
				return;
			}
			groupId = backend().createGroup(userId, name);
		}
		Query.sendJson(exchange, 200, new JSONObject().put("group_id", groupId));
	}

	/** Pushes message to the devices of the user that tel and password log in. */
	private void push(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
		String message = request.optString("message");
		String type = request.optString("type");
		if (message.length() == 0 || !(type.equals("android") || type.equals("ios"))) {
			error(exchange, 400, "INVALID_INPUT", "message and a type of android or ios are required");
			return;
		}
		String userId = logIn(exchange, request.optString("tel"), request.optString("password"));
		if (userId == null) {
			return;
		}
		int delivered = 0;
		if (type.equals("android")) {
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("message", message);
			for (String registrationId : backend().gcmRegistrations(userId)) {
				if (PushChannel.send(registrationId, data)) {
					delivered++;
				}
			}
		}
		String messageId;
		synchronized (AppServer.class) {
			messageId = "m" + (++pushCount);
		}
		Query.sendJson(exchange, 200, new JSONObject().put("message_id", messageId).put("devices_here", delivered));
	}

	private void checkIvr(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
		String tel = Query.get(params, "tel");
		String password = "";
		synchronized (AppServer.class) {
			SmsCode code = tel.length() == 0 ? null : codes.get(SmsOutbox.normalize(tel));
			if (code != null && code.byIvr && code.valid()) {
				password = code.code;
			}
		}
		Query.sendJson(exchange, 200, new JSONObject().put("sms_password", password));
	}

	private void addAcl(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
		String userId = logIn(exchange, Query.get(params, "username"), Query.get(params, "pass"));
		if (userId == null) {
			return;
		}
		String added = Query.get(params, "added_userid");
		String bucket = Query.get(params, "bucket");
		if (added.length() == 0 || bucket.length() == 0) {
			error(exchange, 400, "INVALID_INPUT", "added_userid and bucket are required");
		} else if (!backend().grantBucketAccess(userId, bucket, added)) {
			error(exchange, 404, "NOT_FOUND", "no user " + added + " or bucket " + bucket);
		} else {
			Query.sendJson(exchange, 200, new JSONObject().put("ok", 1));
		}
	}

	/** The user that username and password log in; otherwise answers an error and returns null. */
	private String logIn(HttpExchange exchange, String username, String password) throws IOException, JSONException {
		String userId = null;
		if (username.length() > 0 && password.length() > 0 && backend() != null) {
			userId = backend().logIn(username, password);
		}
		if (userId == null) {
			error(exchange, 401, "UNAUTHORIZED", "the user and password don't match");
		}
		return userId;
	}

	private static synchronized boolean codeMatches(String tel, String smsPassword) {
		if (tel.length() == 0 || smsPassword.length() == 0) {
			return false;
		}
		SmsCode code = codes.get(SmsOutbox.normalize(tel));
		return code != null && code.valid() && code.code.equals(smsPassword);
	}

	public static synchronized BackendAccess backend() {
		return backend;
	}

	/** A four-digit code, as the app's SMS receiver reads four digits. */
	private static String newCode() {
		return String.format("%04d", random.nextInt(10000));
	}

	private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
		try {
			Query.sendJson(exchange, status, new JSONObject().put("code", code).put("message", message));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
