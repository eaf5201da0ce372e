/*
 * Part of the backend stand-in (BackendHandler): groups of users. A group has an owner and
 * members; its buckets (BackendBuckets) are open to them. A user creates a group it owns; the app's
 * own server (admin token) names the owner.
 */
package stubserver;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BackendGroups implements BackendModule {

	@Override
	public boolean serve(BackendCall call) throws IOException {
		try {
			if (call.is("POST", "groups")) {
				create(call);
			} else if (call.is("GET", "groups", "*")) {
				call.reply(200, describe(group(call, false)));
			} else if (call.is("GET", "groups", "*", "members")) {
				BackendApp.Group group = group(call, false);
				JSONArray members = new JSONArray();
				for (String member : group.members) {
					members.put(new JSONObject().put("userID", member));
				}
				call.reply(200, new JSONObject().put("members", members));
			} else if (call.is("PUT", "groups", "*", "members", "*")) {
				BackendApp.Group group = group(call, true);
				group.members.add(existingUser(call.app, call.segment(3)));
				call.reply(204);
			} else if (call.is("DELETE", "groups", "*", "members", "*")) {
				BackendApp.Group group = group(call, true);
				if (!group.members.remove(call.segment(3))) {
					throw new BackendError(404, "USER_NOT_FOUND", "No such member: " + call.segment(3));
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

	private void create(BackendCall call) throws IOException, JSONException {
		call.requireToken();
		JSONObject request = call.json();
		BackendApp.Group group = new BackendApp.Group();
		group.id = BackendApp.newId();
		group.name = request.optString("name", "");
		group.owner = call.isAdmin() ? request.optString("owner", null) : call.callerId();
		if (group.owner == null) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "The owner is required.");
		}
		existingUser(call.app, group.owner);
		JSONArray members = request.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			group.members.add(existingUser(call.app, members.getString(i)));
		}
		call.app.groups.put(group.id, group);
		call.reply(201, describe(group));
	}

	private static JSONObject describe(BackendApp.Group group) throws JSONException {
		return new JSONObject().put("groupID", group.id).put("name", group.name).put("owner", group.owner);
	}

	/**
	 * The group of the path, which the caller must belong to; only its owner (or the app's server)
	 * may change it.
	 */
	private static BackendApp.Group group(BackendCall call, boolean change) {
		call.requireToken();
		BackendApp.Group group = call.app.groups.get(call.segment(1));
		if (group == null) {
			throw new BackendError(404, "GROUP_NOT_FOUND", "No such group: " + call.segment(1));
		}
		boolean allowed = call.isAdmin()
				|| (change ? group.owner.equals(call.callerId()) : call.app.isMember(group, call.callerId()));
		if (!allowed) {
			throw new BackendError(403, "ACCESS_DENIED", "The user may not do this on the group.");
		}
		return group;
	}

	private static String existingUser(BackendApp app, String userId) {
		if (!app.users.containsKey(userId)) {
			throw new BackendError(404, "USER_NOT_FOUND", "No such user: " + userId);
		}
		return userId;
	}
}
