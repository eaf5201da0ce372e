/*
 * Part of the backend stand-in (BackendHandler): everything the backend keeps for one app, its
 * users, groups, buckets of JSON objects, access control entries, access tokens, push
 * installations and configuration. BackendHandler serializes the calls on an app.
 */
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class BackendApp {

	static class User {
		String id;
		String password;
		/** The last verification code sent to the phone number, null once verified. */
		String verificationCode;
		/** What the backend shows of the user: userID, loginName, phoneNumber, ... */
		JSONObject attributes = new JSONObject();
	}

	static class Group {
		String id;
		String name;
		String owner;
		Set<String> members = new LinkedHashSet<String>();
	}

	static class Installation {
		String id;
		String userId;
		String registrationId;
		String deviceType;
	}

	/** Who a token stands for: a user, or the app's own server (admin). */
	static class Token {
		String userId;
		boolean admin;
	}

	final String id;
	final String key;
	final String clientId;
	final String clientSecret;

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	/** Bucket path ("buckets/b", "groups/g/buckets/b", "users/u/buckets/b") to objects by id. */
	final Map<String, Map<String, JSONObject>> buckets = new HashMap<String, Map<String, JSONObject>>();
	/** Resource path to action to subjects ("UserID:u", "GroupID:g"). */
	final Map<String, Map<String, Set<String>>> acl = new HashMap<String, Map<String, Set<String>>>();
	final Map<String, Token> tokens = new HashMap<String, Token>();
	/** Push installations by id. */
	final Map<String, Installation> installations = new LinkedHashMap<String, Installation>();
	final Map<String, String> configuration = new HashMap<String, String>();

	private long lastTime;

	BackendApp(String id, String key, String clientId, String clientSecret) {
		this.id = id;
		this.key = key;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}

	/** The current time in milliseconds, later than every time handed out before. */
	long now() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
	}

	/**
	 * @param ref "me", "LOGIN_NAME:name", "PHONE:number" or a user id.
	 * @return the user, or null.
	 */
	User findUser(String ref, Token caller) {
		if ("me".equals(ref)) {
			return caller == null || caller.userId == null ? null : users.get(caller.userId);
		}
		for (User user : users.values()) {
			if (ref.startsWith("LOGIN_NAME:") && ref.substring(11).equals(user.attributes.optString("loginName", null))) {
				return user;
			}
			if (ref.startsWith("PHONE:") && ref.substring(6).equals(user.attributes.optString("phoneNumber", null))) {
				return user;
			}
		}
		return users.get(ref);
	}

	/** The user whose login name or phone number is name, or null. */
	User findByName(String name) {
		for (User user : users.values()) {
			if (name.equals(user.attributes.optString("loginName", null))
					|| name.equals(user.attributes.optString("phoneNumber", null))) {
				return user;
			}
		}
		return null;
	}

	boolean isMember(Group group, String userId) {
		return userId != null && (userId.equals(group.owner) || group.members.contains(userId));
	}

	/** Grants the action on the resource to the subject ("UserID:u" or "GroupID:g"). */
	void grant(String resource, String action, String subject) {
		Map<String, Set<String>> entries = acl.get(resource);
		if (entries == null) {
			entries = new HashMap<String, Set<String>>();
			acl.put(resource, entries);
		}
		Set<String> subjects = entries.get(action);
		if (subjects == null) {
			subjects = new LinkedHashSet<String>();
			entries.put(action, subjects);
		}
		subjects.add(subject);
	}

	/** Whether an ACL entry of the resource grants the action to the caller or to one of its groups. */
	boolean granted(String resource, String action, Token caller) {
		if (caller == null || caller.userId == null) {
			return false;
		}
		return granted(resource, action, caller.userId);
	}

	boolean granted(String resource, String action, String userId) {
		Map<String, Set<String>> entries = acl.get(resource);
		Set<String> subjects = entries == null ? null : entries.get(action);
		if (subjects == null) {
			return false;
		}
		if (subjects.contains("UserID:" + userId)) {
			return true;
		}
		for (Group group : groups.values()) {
			if (subjects.contains("GroupID:" + group.id) && isMember(group, userId)) {
				return true;
			}
		}
		return false;
	}
}
