/*
 * Part of the backend stand-in (BackendHandler): buckets of JSON objects in the app's scope, a
 * group's scope or a user's scope, their queries and the ACL entries of their objects. Each object
 * gets _id, _created, _modified, _owner and _version; a change sent with If-Match of another
 * version is refused with 409. The app's buckets are open to every caller, a group's buckets to
 * its members, a user's buckets to the user; an ACL entry opens one object, or every object of a
 * bucket, to a user or a group.
 */
package stubserver;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BackendBuckets implements BackendModule {

	static final String READ = "READ_EXISTING_OBJECT";
	static final String WRITE = "WRITE_EXISTING_OBJECT";
	private static final List<String> RESERVED = Arrays.asList("_id", "_created", "_modified", "_owner", "_version");

	@Override
	public boolean serve(BackendCall call) throws IOException {
		List<String> path = call.appPath();
		int at = 0;
		String scope = "";
		if (path.size() >= 4 && ("groups".equals(path.get(0)) || "users".equals(path.get(0)))
				&& "buckets".equals(path.get(2))) {
			String owner = "users".equals(path.get(0)) && "me".equals(path.get(1)) ? call.callerId() : path.get(1);
			scope = path.get(0) + "/" + owner;
			at = 2;
		}
		if (path.size() < at + 2 || !"buckets".equals(path.get(at))) {
			return false;
		}
		String bucket = scope.length() == 0 ? "buckets/" + path.get(at + 1) : scope + "/buckets/" + path.get(at + 1);
		List<String> rest = path.subList(at + 2, path.size());
		try {
			serve(call, scope, bucket, rest);
		} catch (JSONException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", e.getMessage());
		}
		return true;
	}

	private void serve(BackendCall call, String scope, String bucket, List<String> rest) throws IOException, JSONException {
		BackendApp app = call.app;
		String method = call.method;
		if (rest.isEmpty() && method.equals("DELETE")) {
			requireScope(call, scope);
			if (app.buckets.remove(bucket) == null) {
				throw new BackendError(404, "BUCKET_NOT_FOUND", "No such bucket: " + bucket);
			}
			for (Iterator<String> it = app.acl.keySet().iterator(); it.hasNext();) {
				if (it.next().startsWith(bucket + "/")) {
					it.remove();
				}
			}
			call.reply(204);
		} else if (rest.size() == 1 && "query".equals(rest.get(0)) && method.equals("POST")) {
			requireScope(call, scope);
			Map<String, JSONObject> objects = app.buckets.get(bucket);
			call.reply(200, BackendQuery.run(objects == null ? null : objects.values(), call.json()));
		} else if (rest.size() == 1 && "objects".equals(rest.get(0)) && method.equals("POST")) {
			requireScope(call, scope);
			create(call, bucket);
		} else if (rest.size() >= 2 && "objects".equals(rest.get(0))) {
			String id = rest.get(1);
			String resource = bucket + "/objects/" + id;
			List<String> sub = rest.subList(2, rest.size());
			if (sub.isEmpty() && method.equals("GET")) {
				requireAccess(call, scope, bucket, id, READ);
				send(call, 200, find(app, bucket, id));
			} else if (sub.isEmpty() && method.equals("PATCH")) {
				requireAccess(call, scope, bucket, id, WRITE);
				update(call, find(app, bucket, id));
				BackendPush.objectEvent(call, bucket, id, "DATA_OBJECT_UPDATED");
			} else if (sub.isEmpty() && method.equals("DELETE")) {
				requireAccess(call, scope, bucket, id, WRITE);
				find(app, bucket, id);
				app.buckets.get(bucket).remove(id);
				app.acl.remove(resource);
				call.reply(204);
				BackendPush.objectEvent(call, bucket, id, "DATA_OBJECT_DELETED");
			} else if (sub.size() == 1 && "acl".equals(sub.get(0)) && method.equals("GET")) {
				requireScope(call, scope);
				find(app, bucket, id);
				call.reply(200, listAcl(app, resource));
			} else if (sub.size() == 3 && "acl".equals(sub.get(0))
					&& (method.equals("PUT") || method.equals("DELETE"))) {
				requireScope(call, scope);
				find(app, bucket, id);
				changeAcl(call, resource, sub.get(1), sub.get(2));
			} else {
				throw new BackendError(404, "NOT_FOUND", "No such resource.");
			}
		} else {
			throw new BackendError(404, "NOT_FOUND", "No such resource.");
		}
	}

	private void create(BackendCall call, String bucket) throws IOException, JSONException {
		BackendApp app = call.app;
		JSONObject object = new JSONObject();
		copyFields(call.json(), object);
		long now = app.now();
		String id = BackendApp.newId();
		object.put("_id", id);
		object.put("_created", now);
		object.put("_modified", now);
		if (call.callerId() != null) {
			object.put("_owner", call.callerId());
		}
		object.put("_version", 1);
		Map<String, JSONObject> objects = app.buckets.get(bucket);
		if (objects == null) {
			objects = new LinkedHashMap<String, JSONObject>();
			app.buckets.put(bucket, objects);
		}
		objects.put(id, object);
		send(call, 201, object);
		BackendPush.objectEvent(call, bucket, id, "DATA_OBJECT_CREATED");
	}

	private void update(BackendCall call, JSONObject object) throws IOException, JSONException {
		String ifMatch = call.header("If-Match");
		if (ifMatch != null && !ifMatch.replace("\"", "").equals(String.valueOf(object.getInt("_version")))) {
			throw new BackendError(409, "OBJECT_VERSION_IS_STALE", "The object was changed since version " + ifMatch + ".");
		}
		copyFields(call.json(), object);
		object.put("_modified", call.app.now());
		object.put("_version", object.getInt("_version") + 1);
		send(call, 200, object);
	}

	private static void copyFields(JSONObject from, JSONObject to) throws JSONException {
		for (Iterator<String> keys = from.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!RESERVED.contains(key)) {
				to.put(key, from.get(key));
			}
		}
	}

	private static JSONObject find(BackendApp app, String bucket, String id) {
		Map<String, JSONObject> objects = app.buckets.get(bucket);
		if (objects == null) {
			throw new BackendError(404, "BUCKET_NOT_FOUND", "No such bucket: " + bucket);
		}
		JSONObject object = objects.get(id);
		if (object == null) {
			throw new BackendError(404, "OBJECT_NOT_FOUND", "No such object: " + id);
		}
		return object;
	}

	private static void send(BackendCall call, int status, JSONObject object) throws IOException, JSONException {
		call.exchange.getResponseHeaders().set("ETag", String.valueOf(object.getInt("_version")));
		call.reply(status, new JSONObject(object.toString()));
	}

	private static JSONObject listAcl(BackendApp app, String resource) throws JSONException {
		JSONObject answer = new JSONObject();
		Map<String, Set<String>> entries = app.acl.get(resource);
		for (String action : new String[] { READ, WRITE }) {
			JSONArray subjects = new JSONArray();
			Set<String> granted = entries == null ? null : entries.get(action);
			if (granted != null) {
				for (String subject : granted) {
					String[] kind = subject.split(":", 2);
					subjects.put(new JSONObject().put("UserID".equals(kind[0]) ? "userID" : "groupID", kind[1]));
				}
			}
			answer.put(action, subjects);
		}
		return answer;
	}

	private static void changeAcl(BackendCall call, String resource, String action, String subject) throws IOException {
		BackendApp app = call.app;
		if (!READ.equals(action) && !WRITE.equals(action)) {
			throw new BackendError(400, "INVALID_ACTION", "No such action: " + action);
		}
		boolean known = subject.startsWith("UserID:") ? app.users.containsKey(subject.substring(7))
				: subject.startsWith("GroupID:") && app.groups.containsKey(subject.substring(8));
		if (!known) {
			throw new BackendError(404, subject.startsWith("GroupID:") ? "GROUP_NOT_FOUND" : "USER_NOT_FOUND",
					"No such subject: " + subject);
		}
		if (call.method.equals("PUT")) {
			app.grant(resource, action, subject);
		} else {
			Map<String, Set<String>> entries = app.acl.get(resource);
			Set<String> subjects = entries == null ? null : entries.get(action);
			if (subjects == null || !subjects.remove(subject)) {
				throw new BackendError(404, "ACL_NOT_FOUND", "No such entry: " + action + " " + subject);
			}
		}
		call.reply(204);
	}

	/** Whether the caller may use every object of the scope. */
	static boolean inScope(BackendCall call, String scope) {
		if (scope.length() == 0 || call.isAdmin()) {
			return true;
		}
		String[] parts = scope.split("/", 2);
		if ("users".equals(parts[0])) {
			if (!call.app.users.containsKey(parts[1])) {
				throw new BackendError(404, "USER_NOT_FOUND", "No such user: " + parts[1]);
			}
			return parts[1].equals(call.callerId());
		}
		BackendApp.Group group = call.app.groups.get(parts[1]);
		if (group == null) {
			throw new BackendError(404, "GROUP_NOT_FOUND", "No such group: " + parts[1]);
		}
		return call.app.isMember(group, call.callerId());
	}

	private static void requireScope(BackendCall call, String scope) {
		if (!inScope(call, scope)) {
			throw new BackendError(403, "ACCESS_DENIED", "The caller may not use " + scope + ".");
		}
	}

	/**
	 * The scope, or an ACL entry of the object or of its bucket for the action, must let the caller
	 * in.
	 */
	static void requireAccess(BackendCall call, String scope, String bucket, String id, String action) {
		String resource = bucket + "/objects/" + id;
		if (!inScope(call, scope) && !call.app.granted(resource, action, call.caller)
				&& !call.app.granted(bucket, action, call.caller)) {
			throw new BackendError(403, "ACCESS_DENIED", "The caller may not use " + resource + ".");
		}
	}
}
