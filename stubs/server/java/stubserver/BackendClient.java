/*
 * Part of the stand-in server (see StubServer): how the stand-in of the app's own server (AppServer)
 * reaches the users, groups, bucket ACLs and push installations kept by the backend stand-in: over
 * the backend's REST API (https://api-jp.brivelor.com/api, the app of the code), as the user it is
 * given the password of, or as the app's own server with the app's client credentials (admin).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendClient {

	private static final String BASE = "https://api-jp.brivelor.com/api/";
	private static final String APP_ID = "YOUR_KII_APP_ID";
	private static final String APP_KEY = "YOUR_KII_APP_KEY";
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

	/** An answer of the backend: its status and JSON body (empty when it has none). */
	private static class Answer {
		final int status;
		final JSONObject body;

		Answer(int status, JSONObject body) {
			this.status = status;
			this.body = body;
		}

		boolean ok() {
			return status >= 200 && status < 300;
		}
	}

	/**
	 * Logs in the user of username (login name or phone number) and password.
	 *
	 * @return the user's id and an access token of the user, or null when they don't log in
	 */
	public String[] logIn(String username, String password) throws IOException {
		Answer answer = call("POST", "oauth2/token", null, json("username", username, "password", password));
		return answer.ok() ? new String[] { answer.body.optString("id"), answer.body.optString("access_token") } : null;
	}

	/** The id of the user whose phone number is tel, or null. */
	public String userIdByPhone(String tel) throws IOException {
		Answer answer = call("GET", app("users", "PHONE:" + tel), adminToken(), null);
		return answer.ok() ? answer.body.optString("userID", null) : null;
	}

	/** The login name of the user userId, or null. */
	public String loginNameOf(String userId) throws IOException {
		Answer answer = call("GET", app("users", userId), adminToken(), null);
		return answer.ok() ? answer.body.optString("loginName", null) : null;
	}

	/** Takes the phone number away from the user userId, so that a new account can register it. */
	public boolean releasePhone(String userId) throws IOException {
		return call("DELETE", app("users", userId, "phone-number"), adminToken(), null).ok();
	}

	/** Creates a group named name owned by the user of token and returns its id, or null. */
	public String createGroup(String token, String name) throws IOException {
		Answer answer = call("POST", app("groups"), token, json("name", name));
		return answer.ok() ? answer.body.optString("groupID", null) : null;
	}

	/** Adds userId to the members of the group groupId; false when there is no such group. */
	public boolean addGroupMember(String groupId, String userId) throws IOException {
		return call("PUT", app("groups", groupId, "members", userId), adminToken(), null).ok();
	}

	/** Lets granteeId query and add objects of the bucket of the user of ownerToken. */
	public boolean grantBucketAccess(String ownerToken, String ownerId, String bucket, String granteeId) throws IOException {
		for (String action : new String[] { "QUERY_OBJECTS_IN_BUCKET", "CREATE_OBJECTS_IN_BUCKET" }) {
			if (!call("PUT", app("users", ownerId, "buckets", bucket, "acl", action, "UserID:" + granteeId), ownerToken, null).ok()) {
				return false;
			}
		}
		return true;
	}

	/** The GCM registration ids of the Android push installations of userId. */
	public List<String> gcmRegistrations(String userId) throws IOException {
		List<String> ids = new ArrayList<String>();
		Answer answer = call("GET", app("installations") + "?userID=" + URLEncoder.encode(userId, "UTF-8"), adminToken(), null);
		JSONArray installations = answer.ok() ? answer.body.optJSONArray("installations") : null;
		for (int i = 0; installations != null && i < installations.length(); i++) {
			JSONObject installation = installations.optJSONObject(i);
			if (installation != null && "ANDROID".equals(installation.optString("deviceType"))) {
				ids.add(installation.optString("installationRegistrationID"));
			}
		}
		return ids;
	}

	private String adminToken() throws IOException {
		Answer answer = call("POST", "oauth2/token", null, json("client_id", CLIENT_ID, "client_secret", CLIENT_SECRET));
		if (!answer.ok()) {
			throw new IOException("the backend refused the app's client credentials: " + answer.body);
		}
		return answer.body.optString("access_token");
	}

	private static String app(String... segments) throws IOException {
		StringBuilder path = new StringBuilder("apps/").append(APP_ID);
		for (String segment : segments) {
			path.append('/').append(URLEncoder.encode(segment, "UTF-8"));
		}
		return path.toString();
	}

	private static JSONObject json(String... keysAndValues) {
		try {
			JSONObject json = new JSONObject();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				json.put(keysAndValues[i], keysAndValues[i + 1]);
			}
			return json;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Answer call(String method, String path, String token, JSONObject body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(BASE + path).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setRequestProperty("X-Kii-AppID", APP_ID);
			conn.setRequestProperty("X-Kii-AppKey", APP_KEY);
			if (token != null) {
				conn.setRequestProperty("Authorization", "Bearer " + token);
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					text.write(buffer, 0, n);
				}
				in.close();
			}
			String string = new String(text.toByteArray(), StandardCharsets.UTF_8).trim();
			try {
				return new Answer(status, string.startsWith("{") ? new JSONObject(string) : new JSONObject());
			} catch (JSONException e) {
				return new Answer(status, new JSONObject());
			}
		} finally {
			conn.disconnect();
		}
	}
}
