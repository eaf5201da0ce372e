/*
 * Part of the backend stand-in (BackendHandler): sign-in with the social network of the social-login
 * SDK (FacebookHandler on facebook.example), as KiiFacebookConnect calls it.
 *
 *   POST apps/{app}/integration/facebook       {"accessToken"} signs in the user linked to the
 *                                              network's user, or a new user -> {"id", "access_token",
 *                                              "new_user_created"}
 *   POST apps/{app}/users/me/facebook/link     {"accessToken"} links the caller to the network's user
 *   POST apps/{app}/users/me/facebook/unlink   removes the caller's link
 *
 * The access token is checked with the network (GET https://facebook.example/me?access_token=),
 * which tells whose it is. A network user is linked to one user of the app at most.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

class BackendSocial implements BackendModule {

	/** The network's user id -> the app's user id, by app id. */
	private final Map<String, Map<String, String>> links = new HashMap<String, Map<String, String>>();

	@Override
	public boolean serve(BackendCall call) throws IOException {
		try {
			if (call.is("POST", "integration", "facebook")) {
				signIn(call);
			} else if (call.is("POST", "users", "me", "facebook", "link")) {
				link(call);
			} else if (call.is("POST", "users", "me", "facebook", "unlink")) {
				requireUser(call);
				if (!linksOf(call.app).values().remove(call.callerId())) {
					throw new BackendError(404, "FACEBOOK_USER_NOT_LINKED", "The user is not linked.");
				}
				call.reply(204);
			} else {
				return false;
			}
			return true;
		} catch (JSONException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", e.getMessage());
		}
	}

	private void signIn(BackendCall call) throws IOException, JSONException {
		String networkUser = networkUser(call.json().optString("accessToken", ""));
		Map<String, String> links = linksOf(call.app);
		String userId = links.get(networkUser);
		boolean created = userId == null || !call.app.users.containsKey(userId);
		if (created) {
			BackendApp.User user = new BackendApp.User();
			user.id = BackendApp.newId();
			// A user made by sign-in has no password; it signs in through the network only.
			user.password = BackendApp.newId() + BackendApp.newId();
			user.attributes.put("userID", user.id);
			user.attributes.put("_created", call.app.now());
			call.app.users.put(user.id, user);
			links.put(networkUser, user.id);
			userId = user.id;
		}
		BackendApp.Token token = new BackendApp.Token();
		token.userId = userId;
		String accessToken = BackendApp.newId() + BackendApp.newId();
		call.app.tokens.put(accessToken, token);
		call.reply(200, new JSONObject().put("id", userId).put("access_token", accessToken)
				.put("new_user_created", created));
	}

	private void link(BackendCall call) throws IOException {
		requireUser(call);
		String networkUser = networkUser(call.json().optString("accessToken", ""));
		Map<String, String> links = linksOf(call.app);
		String linked = links.get(networkUser);
		if (linked != null && call.app.users.containsKey(linked) && !linked.equals(call.callerId())) {
			throw new BackendError(409, "FACEBOOK_USER_ALREADY_LINKED", "The network user is linked to another user.");
		}
		for (Iterator<String> it = links.values().iterator(); it.hasNext();) {
			if (it.next().equals(call.callerId())) {
				it.remove();
			}
		}
		links.put(networkUser, call.callerId());
		call.reply(204);
	}

	private static void requireUser(BackendCall call) {
		if (call.callerId() == null) {
			throw new BackendError(401, "UNAUTHORIZED", "A user's access token is required.");
		}
	}

	private Map<String, String> linksOf(BackendApp app) {
		Map<String, String> found = links.get(app.id);
		if (found == null) {
			found = new HashMap<String, String>();
			links.put(app.id, found);
		}
		return found;
	}

	/** Asks the network whose the access token is. */
	private static String networkUser(String accessToken) throws IOException {
		if (accessToken.length() == 0) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "accessToken is required.");
		}
		URL url = new URL("https://facebook.example/me?access_token=" + URLEncoder.encode(accessToken, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			if (connection.getResponseCode() != 200) {
				throw new BackendError(400, "INVALID_FACEBOOK_TOKEN", "The network does not know the token.");
			}
			InputStream in = connection.getInputStream();
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String text = scanner.hasNext() ? scanner.next() : "";
			in.close();
			return new JSONObject(text).getString("id");
		} catch (JSONException e) {
			throw new BackendError(502, "INVALID_FACEBOOK_ANSWER", "The network answered: " + e.getMessage());
		} finally {
			connection.disconnect();
		}
	}
}
