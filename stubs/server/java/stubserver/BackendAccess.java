/*
 * Part of the stand-in server (see StubServer): what the stand-in of the app's own server (AppServer)
 * asks of the backend stand-in (users, groups, ACLs and push installations of com.brivelor.cloud).
 * The backend handler implements it and hands itself to AppServer.useBackend(...). Until one is
 * handed over, AppServer behaves as if the backend held no users.
 */
package stubserver;

import java.util.List;

public interface BackendAccess {

	/** The id of the user that username (login name or phone number) and password log in, or null. */
	String logIn(String username, String password);

	/** The id of the user whose phone number is tel, or null. */
	String userIdByPhone(String tel);

	/** The login name of the user userId, or null. */
	String loginNameOf(String userId);

	/** Takes the phone number away from the user userId, so that a new account can register it. */
	void releasePhone(String userId);

	/** Creates a group named name owned by ownerId and returns its id. */
	String createGroup(String ownerId, String name);

	/** Adds userId to the members of the group groupId; false when there is no such group. */
	boolean addGroupMember(String groupId, String userId);

	/** Lets granteeId read and write the objects of ownerId's bucket; false when it can't. */
	boolean grantBucketAccess(String ownerId, String bucket, String granteeId);

	/** The GCM registration ids of the push installations of userId. */
	List<String> gcmRegistrations(String userId);
}
