/*
 * Part of the backend stand-in (BackendHandler): access tokens and users. A user registers with a
 * login name and/or a phone number and a password; a phone number is sent a four-digit
 * verification code by SMS (SmsOutbox), which verifies it. The app checks one code with its own
 * server and with the backend, so the code the app's server (AppServer) sent to the phone verifies
 * it too. Tokens are handed out for a user's name and password, or for the client id and secret
 * of the app's own server (admin).
 */
package stubserver;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

class BackendUsers implements BackendModule {

	private static final String[] NAME_FIELDS = { "loginName", "phoneNumber", "emailAddress" };

	private final Random random = new Random();

	@Override
	public boolean serve(BackendCall call) throws IOException {
		try {
			if (call.method.equals("POST") && call.path.size() == 2 && "oauth2".equals(call.path.get(0))
					&& "token".equals(call.path.get(1))) {
				token(call);
			} else if (call.is("POST", "users")) {
				register(call);
			} else if (call.is("GET", "users", "*")) {
				call.reply(200, user(call).attributes);
			} else if (call.is("DELETE", "users", "*")) {
				delete(call);
			} else if (call.is("PUT", "users", "*", "password")) {
				changePassword(call);
			} else if (call.is("POST", "users", "*", "phone-number", "verify")) {
				verifyPhone(call);
			} else if (call.is("POST", "users", "*", "phone-number", "resend-verification")) {
				BackendApp.User user = self(call);
				sendCode(call.app, user);
				call.reply(204);
			} else {
				return false;
			}
			return true;
		} catch (JSONException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", e.getMessage());
		}
	}

	private void token(BackendCall call) throws IOException, JSONException {
		JSONObject request = call.json();
		BackendApp app = call.app;
		BackendApp.Token token = new BackendApp.Token();
		String id;
		if (request.has("client_id")) {
			if (!request.optString("client_id").equals(app.clientId)
					|| !request.optString("client_secret").equals(app.clientSecret)) {
				throw new BackendError(400, "invalid_grant", "The client id or secret is wrong.");
			}
			token.admin = true;
			id = app.clientId;
		} else {
			String username = request.optString("username", "");
			BackendApp.User user = app.findByName(username);
			if (user == null || !user.password.equals(request.optString("password", null))) {
				throw new BackendError(400, "invalid_grant", "The user name or password is wrong.");
			}
			token.userId = user.id;
			id = user.id;
		}
		String accessToken = BackendApp.newId() + BackendApp.newId();
		app.tokens.put(accessToken, token);
		JSONObject answer = new JSONObject();
		answer.put("id", id);
		answer.put("access_token", accessToken);
		answer.put("token_type", "Bearer");
		answer.put("expires_in", Integer.MAX_VALUE);
		call.reply(200, answer);
	}

	private void register(BackendCall call) throws IOException, JSONException {
		JSONObject request = call.json();
		BackendApp app = call.app;
		String password = request.optString("password", "");
		if (password.length() < 4) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "A password of 4 characters or more is required.");
		}
		boolean named = false;
		for (String field : NAME_FIELDS) {
			String value = request.optString(field, null);
			if (value == null || request.isNull(field)) {
				continue;
			}
			named = true;
			for (BackendApp.User other : app.users.values()) {
				if (value.equals(other.attributes.optString(field, null))) {
					throw new BackendError(409, "USER_ALREADY_EXISTS", "A user with this " + field + " exists.");
				}
			}
		}
		if (!named) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "A login name, phone number or email address is required.");
		}
		BackendApp.User user = new BackendApp.User();
		user.id = BackendApp.newId();
		user.password = password;
		for (Iterator<String> keys = request.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!key.equals("password") && !request.isNull(key)) {
				user.attributes.put(key, request.get(key));
			}
		}
		user.attributes.put("userID", user.id);
		user.attributes.put("_created", app.now());
		if (user.attributes.has("phoneNumber")) {
			user.attributes.put("phoneNumberVerified", false);
			sendCode(app, user);
		}
		app.users.put(user.id, user);
		call.reply(201, user.attributes);
	}

	private void delete(BackendCall call) throws IOException {
		BackendApp.User user = self(call);
		BackendApp app = call.app;
		app.users.remove(user.id);
		for (Iterator<Map.Entry<String, BackendApp.Token>> it = app.tokens.entrySet().iterator(); it.hasNext();) {
			if (user.id.equals(it.next().getValue().userId)) {
				it.remove();
			}
		}
		for (Iterator<String> it = app.buckets.keySet().iterator(); it.hasNext();) {
			if (it.next().startsWith("users/" + user.id + "/")) {
				it.remove();
			}
		}
		for (BackendApp.Group group : app.groups.values()) {
			group.members.remove(user.id);
		}
		call.reply(204);
	}

	private void changePassword(BackendCall call) throws IOException {
		BackendApp.User user = self(call);
		JSONObject request = call.json();
		if (!call.isAdmin() && !user.password.equals(request.optString("oldPassword", null))) {
			throw new BackendError(403, "WRONG_PASSWORD", "The old password is wrong.");
		}
		String password = request.optString("newPassword", "");
		if (password.length() < 4) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "A password of 4 characters or more is required.");
		}
		user.password = password;
		call.reply(204);
	}

	private void verifyPhone(BackendCall call) throws IOException, JSONException {
		BackendApp.User user = self(call);
		String code = call.json().optString("verificationCode", "");
		String phone = user.attributes.optString("phoneNumber", "");
		if (!code.equals(user.verificationCode) && !code.equals(AppServer.smsPassword(phone))) {
			throw new BackendError(400, "INVALID_VERIFICATION_CODE", "The verification code is wrong.");
		}
		user.verificationCode = null;
		user.attributes.put("phoneNumberVerified", true);
		call.reply(204);
	}

	/** Sends a new verification code to the user's phone number (into the SMS outbox). */
	private void sendCode(BackendApp app, BackendApp.User user) {
		String phone = user.attributes.optString("phoneNumber", null);
		if (phone == null) {
			throw new BackendError(400, "PHONE_NUMBER_NOT_SET", "The user has no phone number.");
		}
		user.verificationCode = String.format("%04d", random.nextInt(10000));
		SmsOutbox.send(phone, "認証コード：" + user.verificationCode);
	}

	/** The user of the path; any token may read users. */
	private static BackendApp.User user(BackendCall call) {
		call.requireToken();
		BackendApp.User user = call.app.findUser(call.segment(1), call.caller);
		if (user == null) {
			throw new BackendError(404, "USER_NOT_FOUND", "No such user: " + call.segment(1));
		}
		return user;
	}

	/** The user of the path, who must be the caller unless the app's server calls. */
	private static BackendApp.User self(BackendCall call) {
		BackendApp.User user = user(call);
		if (!call.isAdmin() && !user.id.equals(call.callerId())) {
			throw new BackendError(403, "ACCESS_DENIED", "Only the user may do this.");
		}
		return user;
	}
}
