/*
 * Part of the backend stand-in (BackendHandler): push topics, subscriptions and delivery.
 *
 *   PUT  [groups/{g}/|users/{u}/]topics/{t}                          creates a topic (409 if it exists)
 *   PUT/GET [groups/{g}/|users/{u}/]topics/{t}/push/subscriptions/users/{u}
 *                                                                    subscribes a user / tells whether
 *                                                                    it is (404 PUSH_SUBSCRIPTION_NOT_FOUND)
 *   POST [groups/{g}/|users/{u}/]topics/{t}/push/messages            sends a message to the subscribers
 *   PUT  [groups/{g}/|users/{u}/]buckets/{b}/filters/all/push/subscriptions/users/{u}
 *                                                                    subscribes a user to a bucket
 *
 * The app's topics are created and sent to by the app's server; a group's by its members, who may
 * subscribe to them; a user's by that user alone. A message reaches every push installation of
 * the subscribers' Android devices (BackendInstallations) through PushChannel, the push service's
 * stand-in, unless its "gcm" section is disabled: its data as the extras, with sender, appID,
 * topic, when, origin and the object scope unless the message turns them off. A change of an
 * object in a subscribed bucket (BackendBuckets calls objectEvent) is pushed the same way with
 * type (DATA_OBJECT_CREATED, ...), bucketID and objectID.
 */
package stubserver;

import com.google.android.gcm.PushChannel;

import java.io.IOException;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class BackendPush implements BackendModule {

	/** What one app keeps: the subscribers of each topic and of each bucket, by path. */
	private static class Subscriptions {
		final Map<String, Set<String>> topics = new LinkedHashMap<String, Set<String>>();
		final Map<String, Set<String>> buckets = new HashMap<String, Set<String>>();
	}

	private static final Map<BackendApp, Subscriptions> subscriptions = new IdentityHashMap<BackendApp, Subscriptions>();

	@Override
	public boolean serve(BackendCall call) throws IOException {
		List<String> path = call.appPath();
		int at = 0;
		String scope = "";
		if (path.size() >= 3 && ("groups".equals(path.get(0)) || "users".equals(path.get(0)))) {
			String owner = "users".equals(path.get(0)) && "me".equals(path.get(1)) ? call.callerId() : path.get(1);
			scope = path.get(0) + "/" + owner;
			at = 2;
		}
		if (path.size() < at + 2) {
			return false;
		}
		List<String> rest = path.subList(at + 2, path.size());
		try {
			if ("topics".equals(path.get(at))) {
				serveTopic(call, scope, (scope.length() == 0 ? "" : scope + "/") + "topics/" + path.get(at + 1), rest);
				return true;
			}
			if ("buckets".equals(path.get(at)) && rest.size() == 6 && "filters".equals(rest.get(0))
					&& "all".equals(rest.get(1)) && "push".equals(rest.get(2)) && "subscriptions".equals(rest.get(3))
					&& "users".equals(rest.get(4)) && call.method.equals("PUT")) {
				if (!BackendBuckets.inScope(call, scope)) {
					throw new BackendError(403, "ACCESS_DENIED", "The caller may not use " + scope + ".");
				}
				String bucket = (scope.length() == 0 ? "" : scope + "/") + "buckets/" + path.get(at + 1);
				subscribe(call, of(call.app).buckets, bucket, rest.get(5));
				return true;
			}
		} catch (JSONException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", e.getMessage());
		}
		return false;
	}

	private void serveTopic(BackendCall call, String scope, String topic, List<String> rest)
			throws IOException, JSONException {
		Map<String, Set<String>> topics = of(call.app).topics;
		if (rest.isEmpty() && call.method.equals("PUT")) {
			if (!mayManage(call, scope)) {
				throw new BackendError(403, "ACCESS_DENIED", "The caller may not create topics in the scope.");
			}
			if (topics.containsKey(topic)) {
				throw new BackendError(409, "TOPIC_ALREADY_EXISTS", "The topic exists: " + topic);
			}
			topics.put(topic, new LinkedHashSet<String>());
			call.reply(201);
			return;
		}
		Set<String> subscribers = topics.get(topic);
		if (subscribers == null) {
			throw new BackendError(404, "TOPIC_NOT_FOUND", "No such topic: " + topic);
		}
		if (rest.size() == 4 && "push".equals(rest.get(0)) && "subscriptions".equals(rest.get(1))
				&& "users".equals(rest.get(2))) {
			boolean allowed = call.isAdmin() || (scope.length() == 0 ? call.callerId() != null
					: BackendBuckets.inScope(call, scope));
			if (!allowed) {
				throw new BackendError(403, "ACCESS_DENIED", "The caller may not subscribe to " + topic + ".");
			}
			if (call.method.equals("PUT")) {
				subscribe(call, topics, topic, rest.get(3));
			} else if (call.method.equals("GET")) {
				if (!subscribers.contains(subscriber(call, rest.get(3)))) {
					throw new BackendError(404, "PUSH_SUBSCRIPTION_NOT_FOUND", "Not subscribed to " + topic + ".");
				}
				call.reply(204);
			} else {
				throw new BackendError(404, "NOT_FOUND", "No such resource.");
			}
		} else if (rest.size() == 2 && "push".equals(rest.get(0)) && "messages".equals(rest.get(1))
				&& call.method.equals("POST")) {
			if (!mayManage(call, scope)) {
				throw new BackendError(403, "ACCESS_DENIED", "The caller may not send to " + topic + ".");
			}
			send(call, scope, topic, subscribers, call.json());
			call.reply(201, new JSONObject().put("pushMessageID", BackendApp.newId()));
		} else {
			throw new BackendError(404, "NOT_FOUND", "No such resource.");
		}
	}

	/**
	 * The app's server manages every scope; a member its group's, a user its own.
	 */
	private static boolean mayManage(BackendCall call, String scope) {
		if (call.isAdmin()) {
			return true;
		}
		if (scope.length() == 0) {
			return false;
		}
		return BackendBuckets.inScope(call, scope);
	}

	/** The user a subscription call names, who must be the caller unless the app's server calls. */
	private static String subscriber(BackendCall call, String user) {
		String userId = "me".equals(user) ? call.callerId() : user;
		if (userId == null || !call.app.users.containsKey(userId)) {
			throw new BackendError(404, "USER_NOT_FOUND", "No such user: " + user);
		}
		if (!call.isAdmin() && !userId.equals(call.callerId())) {
			throw new BackendError(403, "ACCESS_DENIED", "A user subscribes only itself.");
		}
		return userId;
	}

	private static void subscribe(BackendCall call, Map<String, Set<String>> byPath, String path, String user)
			throws IOException {
		String userId = subscriber(call, user);
		Set<String> subscribers = byPath.get(path);
		if (subscribers == null) {
			subscribers = new LinkedHashSet<String>();
			byPath.put(path, subscribers);
		}
		if (!subscribers.add(userId)) {
			throw new BackendError(409, "PUSH_SUBSCRIPTION_ALREADY_EXISTS", "Already subscribed to " + path + ".");
		}
		call.reply(204);
	}

	private static void send(BackendCall call, String scope, String topic, Set<String> subscribers, JSONObject message)
			throws JSONException {
		JSONObject gcm = message.optJSONObject("gcm");
		if (gcm != null && !gcm.optBoolean("enabled", true)) {
			return;
		}
		Map<String, String> extras = new LinkedHashMap<String, String>();
		JSONObject data = message.optJSONObject("data");
		if (gcm != null && gcm.optJSONObject("data") != null) {
			data = gcm.getJSONObject("data");
		}
		if (data != null) {
			for (Iterator<String> keys = data.keys(); keys.hasNext();) {
				String key = keys.next();
				extras.put(key, String.valueOf(data.get(key)));
			}
		}
		if (message.optBoolean("sendSender", true) && call.callerId() != null) {
			extras.put("sender", call.callerId());
		}
		if (message.optBoolean("sendAppID", true)) {
			extras.put("appID", call.app.id);
		}
		if (message.optBoolean("sendTopicID", true)) {
			extras.put("topic", topic.substring(topic.lastIndexOf('/') + 1));
		}
		if (message.optBoolean("sendWhen", true)) {
			extras.put("when", String.valueOf(System.currentTimeMillis()));
		}
		if (message.optBoolean("sendOrigin", true)) {
			extras.put("origin", "EVENT");
		}
		if (message.optBoolean("sendObjectScope", true)) {
			putScope(extras, scope);
		}
		deliver(call.app, subscribers, extras);
	}

	private static void putScope(Map<String, String> extras, String scope) {
		if (scope.startsWith("groups/")) {
			extras.put("objectScopeType", "APP_AND_GROUP");
			extras.put("objectScopeGroupID", scope.substring(7));
		} else if (scope.startsWith("users/")) {
			extras.put("objectScopeType", "APP_AND_USER");
			extras.put("objectScopeUserID", scope.substring(6));
		} else {
			extras.put("objectScopeType", "APP");
		}
	}

	/**
	 * Pushes a change of an object to the users subscribed to its bucket. Called by BackendBuckets
	 * after the change, with the app locked.
	 *
	 * @param bucket "buckets/b", "groups/g/buckets/b" or "users/u/buckets/b".
	 * @param type DATA_OBJECT_CREATED, DATA_OBJECT_UPDATED or DATA_OBJECT_DELETED.
	 */
	static void objectEvent(BackendCall call, String bucket, String objectId, String type) {
		Set<String> subscribers = of(call.app).buckets.get(bucket);
		if (subscribers == null || subscribers.isEmpty()) {
			return;
		}
		int at = bucket.indexOf("buckets/");
		Map<String, String> extras = new LinkedHashMap<String, String>();
		extras.put("type", type);
		extras.put("bucketID", bucket.substring(at + 8));
		extras.put("objectID", objectId);
		extras.put("appID", call.app.id);
		if (call.callerId() != null) {
			extras.put("sender", call.callerId());
		}
		extras.put("when", String.valueOf(System.currentTimeMillis()));
		extras.put("origin", "EVENT");
		putScope(extras, at == 0 ? "" : bucket.substring(0, at - 1));
		deliver(call.app, subscribers, extras);
	}

	private static void deliver(BackendApp app, Set<String> subscribers, Map<String, String> extras) {
		for (BackendApp.Installation installation : app.installations.values()) {
			if ("ANDROID".equals(installation.deviceType) && subscribers.contains(installation.userId)) {
				PushChannel.send(installation.registrationId, extras);
			}
		}
	}

	private static Subscriptions of(BackendApp app) {
		synchronized (subscriptions) {
			Subscriptions found = subscriptions.get(app);
			if (found == null) {
				found = new Subscriptions();
				subscriptions.put(app, found);
			}
			return found;
		}
	}
}
