/*
 * Stand-in for the backend that the vendored SDK com.brivelor.cloud talks to: the base URL given to
 * Kii.initialize (https://api-jp.brivelor.com/api and the two other sites), also called directly by
 * data/KiiRestClient. It keeps, per app, what it is sent (users, access tokens, groups and members,
 * buckets of JSON objects, ACL entries, configuration) and answers the REST calls of the SDK:
 *
 *   POST oauth2/token                         {username, password} or {client_id, client_secret}
 *   POST apps/{app}/users                     register; GET/DELETE apps/{app}/users/{id|me|LOGIN_NAME:x|PHONE:x}
 *   PUT  apps/{app}/users/{id}/password, POST .../phone-number/verify, .../phone-number/resend-verification
 *   POST apps/{app}/groups, GET groups/{id}[/members], PUT/DELETE groups/{id}/members/{user}
 *   [groups/{id}/|users/{id}/]buckets/{bucket}: DELETE; POST /query; POST /objects;
 *        GET/PATCH/DELETE /objects/{id}; GET /objects/{id}/acl; PUT/DELETE /objects/{id}/acl/{action}/{subject}
 *   POST apps/{app}/installations            {installationRegistrationID, deviceType}
 *   PUT/GET apps/{app}/configuration/gcm
 *
 * Errors are answered with their status and {"errorCode", "message"}. Calls are handed to the
 * modules in turn (BackendModule); the files, push and analytics resources are added as modules of
 * their own with addModule. The stand-in of the app's own server reaches the app's users, groups,
 * ACLs and installations through BackendAccess.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendHandler implements HttpHandler, BackendAccess {

	/** The app whose own server AppServer stands in for (the app id the app gives Kii.initialize). */
	private static final String SERVED_APP = "YOUR_KII_APP_ID";

	/**
	 * The body of the call this thread handles, as it was sent. Not an exchange attribute: those
	 * belong to the context, which every call shares.
	 */
	static final ThreadLocal<byte[]> RAW_BODY = new ThreadLocal<byte[]>();

	private final Map<String, BackendApp> apps = new HashMap<String, BackendApp>();
	private final List<BackendModule> modules = new ArrayList<BackendModule>();

	public BackendHandler() {
		// The apps the code names, with their keys and the client credentials of the app's own
		// server (data/KiiRestClient).
		addApp(new BackendApp("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"));
		addApp(new BackendApp("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"));
		addModule(new BackendUsers());
		addModule(new BackendGroups());
		addModule(new BackendFiles());
		addModule(new BackendPush());
		addModule(new BackendBuckets());
		addModule(new BackendInstallations());
		addModule(new BackendConfiguration());
		addModule(new BackendAnalytics());
		addModule(new BackendSocial());
	}

	private void addApp(BackendApp app) {
		apps.put(app.id, app);
	}

	public void addModule(BackendModule module) {
		modules.add(module);
	}

	@Override
	public String logIn(String username, String password) {
		BackendApp app = apps.get(SERVED_APP);
		synchronized (app) {
			BackendApp.User user = app.findByName(username);
			return user != null && user.password.equals(password) ? user.id : null;
		}
	}

	@Override
	public String userIdByPhone(String tel) {
		BackendApp app = apps.get(SERVED_APP);
		synchronized (app) {
			for (BackendApp.User user : app.users.values()) {
				String phone = user.attributes.optString("phoneNumber", null);
				if (phone != null && SmsOutbox.normalize(phone).equals(SmsOutbox.normalize(tel))) {
					return user.id;
				}
			}
			return null;
		}
	}

	@Override
	public String loginNameOf(String userId) {
		BackendApp app = apps.get(SERVED_APP);
		synchronized (app) {
			BackendApp.User user = app.users.get(userId);
			return user == null ? null : user.attributes.optString("loginName", null);
		}
	}

	@Override
	public void releasePhone(String userId) {
		BackendApp app = apps.get(SERVED_APP);
		synchronized (app) {
			BackendApp.User user = app.users.get(userId);
			if (user != null) {
				user.attributes.remove("phoneNumber");
				user.attributes.remove("phoneNumberVerified");
				user.verificationCode = null;
			}
		}
	}

	@Override
	public String createGroup(String ownerId, String name) {
		BackendApp app = apps.get(SERVED_APP);
		synchronized (app) {
			if (!app.users.containsKey(ownerId)) {
				return null;
			}
			BackendApp.Group group = new BackendApp.Group();
			group.id = BackendApp.newId();
			group.name = name;
			group.owner = ownerId;
			app.groups.put(group.id, group);
			return group.id;
		}
	}

	@Override
	public boolean addGroupMember(String groupId, String userId) {
		BackendApp app = apps.get(SERVED_APP);
		synchronized (app) {
			BackendApp.Group group = app.groups.get(groupId.replace("kiicloud://groups/", ""));
			if (group == null || !app.users.containsKey(userId)) {
				return false;
			}
			group.members.add(userId);
			return true;
		}
	}

	@Override
	public boolean grantBucketAccess(String ownerId, String bucket, String granteeId) {
		BackendApp app = apps.get(SERVED_APP);
		synchronized (app) {
			if (!app.users.containsKey(ownerId) || !app.users.containsKey(granteeId)) {
				return false;
			}
			String path = "users/" + ownerId + "/buckets/" + bucket;
			app.grant(path, BackendBuckets.READ, "UserID:" + granteeId);
			app.grant(path, BackendBuckets.WRITE, "UserID:" + granteeId);
			return true;
		}
	}

	@Override
	public List<String> gcmRegistrations(String userId) {
		BackendApp app = apps.get(SERVED_APP);
		synchronized (app) {
			List<String> ids = new ArrayList<String>();
			for (BackendApp.Installation installation : app.installations.values()) {
				if (userId.equals(installation.userId) && "ANDROID".equals(installation.deviceType)) {
					ids.add(installation.registrationId);
				}
			}
			return ids;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (BackendFiles.servePublished(exchange)) {
			return;
		}
		byte[] raw = StubServer.readBody(exchange);
		RAW_BODY.set(raw);
		String body = new String(raw, "UTF-8");
		try {
			List<String> path = BackendCall.split(exchange.getRequestURI().getRawPath());
			if (path.isEmpty() || !"api".equals(path.get(0))) {
				throw new BackendError(404, "NOT_FOUND", "No such resource.");
			}
			path = path.subList(1, path.size());
			BackendApp app = app(exchange, path);
			synchronized (app) {
				// The token endpoint hands out tokens; a token sent along to it is not looked at.
				boolean tokenCall = path.size() == 2 && "oauth2".equals(path.get(0));
				BackendCall call = new BackendCall(exchange, path, app, tokenCall ? null : caller(exchange, app), body);
				for (BackendModule module : modules) {
					if (module.serve(call)) {
						return;
					}
				}
			}
			throw new BackendError(404, "NOT_FOUND", "No such resource.");
		} catch (BackendError e) {
			JSONObject error = new JSONObject();
			try {
				error.put("errorCode", e.errorCode);
				error.put("message", e.getMessage());
			} catch (JSONException impossible) {
				throw new IllegalStateException(impossible);
			}
			StubServer.send(exchange, e.status, "application/json", error.toString());
		}
	}

	/** The app of the path (apps/{id}/...) or of the X-Kii-AppID header, with its key checked. */
	private BackendApp app(HttpExchange exchange, List<String> path) {
		String appId = exchange.getRequestHeaders().getFirst("X-Kii-AppID");
		String appKey = exchange.getRequestHeaders().getFirst("X-Kii-AppKey");
		if (path.size() >= 2 && "apps".equals(path.get(0))) {
			if (appId != null && !appId.equals(path.get(1))) {
				throw new BackendError(400, "APP_ID_MISMATCH", "The app id of the header and the path differ.");
			}
			appId = path.get(1);
		}
		BackendApp app = appId == null ? null : apps.get(appId);
		if (app == null) {
			throw new BackendError(404, "APP_NOT_FOUND", "No such app: " + appId);
		}
		if (!app.key.equals(appKey)) {
			throw new BackendError(401, "INVALID_APP_KEY", "The app key is wrong.");
		}
		return app;
	}

	private static BackendApp.Token caller(HttpExchange exchange, BackendApp app) {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null) {
			return null;
		}
		BackendApp.Token token = authorization.startsWith("Bearer ") ? app.tokens.get(authorization.substring(7)) : null;
		if (token == null) {
			throw new BackendError(401, "WRONG_TOKEN", "The access token is not valid.");
		}
		return token;
	}
}
