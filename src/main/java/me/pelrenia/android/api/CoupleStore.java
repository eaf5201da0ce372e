/*
 * Keeps a shared "couple" record that links two users in a cloud storage bucket, along with a
 * "user_attribute" record per user, invite bookkeeping and the couple group's buckets. A couple
 * starts as one user's record from createCouple, gets invite fields from recordInvite, and becomes
 * active when joinCouple copies another user's single-user record into its user_id2 fields and
 * deletes that record. startCoupleSession then loads both users' attribute records and hands
 * everything to KiiApiClient. All calls run the SDK's save, refresh and query directly, which is
 * why LoginTask calls them from a background task. Most failures are printed and turned into null,
 * false or an empty list, so callers must check the result.
 */
package me.pelrenia.android.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pelrenia.android.GCMIntentService;
import me.pelrenia.android.R;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CoupleStore {

	/**
	 * Returns null if building the JSON fails or either save fails. On success it returns the
	 * saved record with couple_id_hash set.
	 */
	public static KiiObject createCouple(
			Context context,
			String coupleGroupId,
			String userId1, int sex, String name) {

		JSONObject profile = new JSONObject();
		JSONObject profileAttrs = new JSONObject();
		JSONObject furupata = new JSONObject();

		// The keys depend on sex, so sex 1 looks up the string resources
		// "furupata_default_tate_1", "..._yoko_1" and "..._pata_1".
		String keyTate = "furupata_default_tate_" + sex;
		String keyYoko = "furupata_default_yoko_" + sex;
		String keyPata = "furupata_default_pata_" + sex;

		Resources resources = context.getResources();
		String pkgName = context.getPackageName();

		int resIdTate = resources.getIdentifier(keyTate, "string", pkgName);
		int resIdYoko = resources.getIdentifier(keyYoko, "string", pkgName);
		int resIdPata = resources.getIdentifier(keyPata, "string", pkgName);

		// The trailing "" is passed as a format argument to getString, so it only takes effect if
		// the resource text has a placeholder.
		String tate = context.getString(resIdTate, "");
		String yoko = context.getString(resIdYoko, "");
		String pata = context.getString(resIdPata, "");

		try {
			furupata.put("pata", pata);
			furupata.put("tate", tate);
			furupata.put("yoko", yoko);

			// All four counters start at zero for a new member.
			furupata.put("tate_normal", 0);
			furupata.put("tate_active", 0);
			furupata.put("yoko_normal", 0);
			furupata.put("yoko_active", 0);

			profileAttrs.put("furupata", furupata);
			profileAttrs.put("bloodtype", "");
			profileAttrs.put("image_url", "");

			profile.put("profile", profileAttrs);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		// Every couple query in this class reads this same app-level "couple" bucket.
		KiiBucket bucket = Kii.bucket("couple");
		KiiObject couple = bucket.object();
		couple.set("couple_group_id", coupleGroupId);
		couple.set("isReInviteDisable", false);
		couple.set("user_id1", userId1);
		couple.set("user_id1_sex", sex);
		couple.set("user_id1_name", name);
		couple.set("user_id1_attribute", profile);
		couple.set("user_id1_fortuneEnable", true);
		couple.set("user_id1_newFuruPata_isEnabled", true);
		couple.set("user_id1_weatherEnable", true);
		couple.set("user_id1_gpsEnable", true);
		couple.set("user_id1_furupataEnable", true);
		couple.set("user_id1_previewEnable", true);

		try {
			// The first save gives the object its URI, and the refresh loads the server-side
			// fields. Only then can the URI be hashed and stored by the second save. If that
			// second save fails, the record stays on the server without couple_id_hash, yet null
			// is returned.
			couple.save();
			couple.refresh();

			String coupleId = couple.toUri().toString();
			String coupleIdHash = StringUtil.md5Hash(coupleId);
			couple.set("couple_id_hash", coupleIdHash);
			couple.save();

		} catch (IOException e) {
			e.printStackTrace();
			return null;

		} catch (CloudExecutionException e) {
			e.printStackTrace();
			return null;
		}

		return couple;
	}


	/**
	 * Merges a joining user's own one-person couple record into this couple. Its user_id1 fields
	 * become this record's user_id2 fields. Missing fields default to an empty id and name, sex 1,
	 * and true for each toggle.
	 */
	public static KiiObject joinCouple(KiiObject couple, KiiObject joiningCouple) {

		final String userId2 = joiningCouple.getString("user_id1", "");
		final String userId2Name = joiningCouple.getString("user_id1_name", "");
		final int userId2Sex     = joiningCouple.getInt("user_id1_sex", 1);
		final boolean userId2Fortune = joiningCouple.getBoolean("user_id1_fortuneEnable", true);
		final boolean userId2Weather = joiningCouple.getBoolean("user_id1_weatherEnable", true);
		final boolean userId2GPS     = joiningCouple.getBoolean("user_id1_gpsEnable", true);

		// A missing or unreadable attribute becomes an empty JSON object, so user_id2_attribute is
		// always written as an object.
		JSONObject userId2Attrs;
		try {
			userId2Attrs = joiningCouple.getJSONObject("user_id1_attribute");
		} catch (Exception e) {
			userId2Attrs = new JSONObject();
		}

		final String coupleId = couple.toUri().toString();

		couple.set("user_id2", userId2);
		couple.set("user_id2_name", userId2Name);
		couple.set("user_id2_sex", userId2Sex);
		couple.set("user_id2_attribute", userId2Attrs);
		couple.set("user_id2_fortuneEnable", userId2Fortune);
		couple.set("user_id2_newFuruPata_isEnabled", true);
		couple.set("user_id2_weatherEnable", userId2Weather);
		couple.set("user_id2_gpsEnable", userId2GPS);
		// This is the same URI hash that createCouple stores, so couples created elsewhere also
		// get it here.
		couple.set("couple_id_hash", StringUtil.md5Hash(coupleId));
		// Status 1 is the value findActiveCouple matches, and it is the value the invite lookups
		// filter out.
		couple.set("couple_status", 1);
		couple.set("couple_start_timestamp", Calendar.getInstance().getTimeInMillis());

		final String userId1 = couple.getString("user_id1", "");

		// The ACL call runs before the save and whether or not the save succeeds. user_id1 is
		// passed as the URI that syncUserLogin looks up.
		syncUserLogin(userId2, userId1);

		try {
			// The merged couple is saved before the joining record is deleted, so a failed save
			// leaves the joining record in place. If the delete or refresh fails after a
			// successful save, null is still returned.
			couple.save(true);
			joiningCouple.delete();
			couple.refresh();

		} catch (IOException e) {
			e.printStackTrace();
			couple = null;

		} catch (CloudExecutionException e) {
			e.printStackTrace();
			couple = null;
		}

		return couple;
	}


	/**
	 * Failures are only printed, so the caller cannot tell whether the user was deleted.
	 */
	public static void deleteUser(KiiUser user) {
		try {
			user.refresh();
			user.delete();
		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Nicknames longer than five characters are cut to four plus an ellipsis: "Alexandra" becomes
	 * "Alex…", while a five-character name is kept whole. The result is whatever
	 * RestClient.sendSms reports.
	 */
	public static boolean sendInviteSms(final Context context, final KiiObject couple, final String userId, final String tel, String nickname, PendingIntent sendIntent, PendingIntent deliveryIntent) {
		String message = "";
		if (nickname.length() > 5) nickname = nickname.substring(0, 4) + "…";
		message = String.format(context.getString(R.string.message_sms_invite_new), nickname);
		return RestClient.sendSms(tel, message, sendIntent, deliveryIntent);
	}


	/**
	 * Sends the same login text as sendLoginSmsReminder. The two differ only in the false flag
	 * passed here versus true there.
	 */
	public static boolean sendLoginSms(final Context context, final String tel) {
		final String message = context.getString(R.string.message_sms_user_login);
		return RestClient.sendSmsMessage(tel, message, false);
	}


	public static boolean sendLoginSmsReminder(final Context context, final String tel) {
		final String message = context.getString(R.string.message_sms_user_login);
		return RestClient.sendSmsMessage(tel, message, true);
	}


	/**
	 * Stores the user id under illegal_tel_user_update and returns true only when the save
	 * succeeds.
	 */
	public static boolean markIllegalTelUser(KiiObject couple, String userId) {
		couple.set("illegal_tel_user_update", userId);
		try {
			couple.save();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return false;
	}


	/**
	 * invite_times counts from a missing value of 0, so the first invite stores 1. Setting status
	 * 0 takes the couple out of findActiveCouple. invite_timestamp is what the 24-hour window in
	 * findInvitedCouples measures from.
	 */
	public static boolean recordInvite(KiiObject couple, String userId, String tel)
	{
		couple.set("invite_user_id", userId);
		couple.set("invieted_guest_tel", tel);
		int inviteTimes = couple.getInt("invite_times", 0);
		couple.set("invite_times", inviteTimes + 1);
		couple.set("invite_timestamp", Calendar.getInstance().getTimeInMillis());
		couple.set("couple_status", 0);
		couple.set("isReInviteDisable", false);

		boolean isSaved = true;
		try {
			couple.save();

		} catch (IOException e) {
			e.printStackTrace();
			isSaved = false;

		} catch (CloudExecutionException e) {
			e.printStackTrace();
			isSaved = false;
		}

		return isSaved;
	}


	/**
	 * Chooses the slot by comparing with user_id1 only, so any id that does not match user_id1 is
	 * written to the user_id2 fields. For example, if user_id1 is "A" and userId is "A",
	 * user_id1_name and user_id1_sex are updated; if userId is "B", user_id2_name and user_id2_sex
	 * are updated.
	 */
	public static boolean updateMemberProfile(KiiObject couple, String userId, String userName, int userSex) {
		String key = "user_id1";
		boolean isUserIdResult = true;

		if (!couple.getString(key, "").equals(userId)) {
			key = "user_id2";
			isUserIdResult = false;
		}

		String nameKey = key + "_name";
		String sexKey  = key + "_sex";

		// The flag goes to the same slot as the name and sex.
		if (isUserIdResult) {
			couple.set("user_id1_newFuruPata_isEnabled", true);
		} else {
			couple.set("user_id2_newFuruPata_isEnabled", true);
		}
		couple.set(nameKey, userName);
		couple.set(sexKey, userSex);

		try {
			couple.save(true);
			return true;

		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return false;
	}


	/**
	 * Writes one message object into the "message" bucket of the couple's group, identified by its
	 * group id. temp_local_time is the device clock at the time of the call. Returns false if the
	 * save fails.
	 */
	public static boolean sendStartHuggMessage(String coupleGroupId,
											   String coupleId,
											   String userId,
											   String msgContent) {
		long timestamp = Calendar.getInstance().getTimeInMillis();
		Uri groupUri = Uri.parse(StringUtil.toGroupUri(coupleGroupId));
		KiiGroup group = KiiGroup.createByUri(groupUri);
		KiiObject object = group.bucket("message").object();
		object.set("couple_id", coupleId);
		object.set("user_id", userId);
		object.set("type", "start_hugg");
		object.set("message", msgContent);
		object.set("temp_local_time", timestamp);
		object.set("isCoupleInvisible", true);

		boolean isSent = true;
		try {
			object.save();

		} catch (IOException e) {
			e.printStackTrace();
			isSent = false;

		} catch (CloudExecutionException e) {
			e.printStackTrace();
			isSent = false;
		}

		return isSent;
	}


	/**
	 * Matches the user in either slot and keeps only the most recently modified record. Returns
	 * null both when nothing matches and when the query fails.
	 */
	public static KiiObject findCoupleByUserId(String userId) {
		KiiClause firstUserClause = KiiClause.equals("user_id1", userId);
		KiiClause secondUserClause = KiiClause.equals("user_id2", userId);
		KiiClause clause = KiiClause.or(firstUserClause, secondUserClause);
		KiiQuery query = new KiiQuery(clause);
		query.setLimit(1);
		query.sortByDesc("_modified");

		KiiObject result = null;

		try {
			KiiBucket bucket = Kii.bucket("couple");
			KiiQueryResult<KiiObject> pagedResult = bucket.query(query);
			List<KiiObject> items = pagedResult.getResult();
			if (items.size() > 0) {
				result = items.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Same lookup as findCoupleByUserId, but only among couples whose status is 1.
	 */
	public static KiiObject findActiveCouple(String userId) {
		KiiClause firstUserClause = KiiClause.equals("user_id1", userId);
		KiiClause secondUserClause = KiiClause.equals("user_id2", userId);
		KiiClause clausePrimary = KiiClause.equals("couple_status", 1);
		KiiClause clauseJoin = KiiClause.or(firstUserClause, secondUserClause);
		KiiClause clause = KiiClause.and(clausePrimary, clauseJoin);

		KiiQuery query = new KiiQuery(clause);
		query.setLimit(1);
		query.sortByDesc("_modified");

		KiiObject result = null;

		try {
			KiiBucket bucket = Kii.bucket("couple");
			KiiQueryResult<KiiObject> pagedResult = bucket.query(query);
			List<KiiObject> items = pagedResult.getResult();
			if (items.size() > 0) {
				result = items.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Same lookup, restricted to records whose isReInviteDisable is true.
	 */
	public static KiiObject findReInviteDisabledCouple(String userId) {
		KiiClause clauseCheck = KiiClause.equals("isReInviteDisable", true);
		KiiClause firstUserClause = KiiClause.equals("user_id1", userId);
		KiiClause secondUserClause = KiiClause.equals("user_id2", userId);
		KiiClause clause  = KiiClause.and(clauseCheck, KiiClause.or(firstUserClause, secondUserClause));

		KiiQuery query = new KiiQuery(clause);
		query.setLimit(1);
		query.sortByDesc("_modified");

		try {
			KiiBucket bucket = Kii.bucket("couple");
			KiiQueryResult<KiiObject> pagedResult = bucket.query(query);
			List<KiiObject> items = pagedResult.getResult();
			if (items.size() > 0) {
				return items.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * The caller's own id comes from preferences, and the partner is whichever slot holds the
	 * other id. If the stored id is user_id2, the partner is user_id1. Either attribute lookup can
	 * yield null. updateDeviceInfo absorbs a null record, and a null partner record is passed on
	 * unchanged.
	 */
	public static void startCoupleSession(Context context, KiiObject couple) {

		final Report report = CoupleParser.parseCouple(couple);

		final KiiUser loginUser = KiiUser.getCurrentUser();

		String userId;
		userId = Preferences.getStringOrEmpty(context, "user_id");
		KiiObject userAttribute  = findUserAttributeByUserId(userId);
		final String appVersion  = DeviceInfo.getAppVersion(context);
		updateDeviceInfo(userAttribute, appVersion);

		String partnerAttributeId = "";
		if (userId.equals(couple.getString("user_id1", ""))) {
			partnerAttributeId = couple.getString("user_id2", "");
		} else {
			partnerAttributeId = couple.getString("user_id1", "");
		}
		KiiObject partnerAttribute = findUserAttributeByUserId(partnerAttributeId);

		try {
			// Any error while preparing push messaging is ignored so that restoring preferences
			// still runs.
			GCMIntentService.prepare(context);
		} catch (Exception e) {
			// ignore...
		}

		KiiApiClient.restoreUserPreferences(context, loginUser, report, couple, userAttribute, partnerAttribute);
	}


	/**
	 * Returns at once; the login and session restore run on the task's background thread.
	 */
	public static void runLoginTask(Context context) {
		LoginTask task = new LoginTask(context);
		task.execute();
	}


	/**
	 * carrier_name is always written empty. The NullPointerException catch turns a null
	 * userAttribute, as when no record was found, into a printed no-op.
	 */
	public static void updateDeviceInfo(KiiObject userAttribute, String appVersion) {
		String result = "";
		try {
			userAttribute.set("carrier_name", result);
			userAttribute.set("device_name", Build.MODEL);
			userAttribute.set("OS_version", Build.VERSION.RELEASE);
			userAttribute.set("app_version", appVersion);
			userAttribute.save();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the most recently created record with this number, or null when none exists or the
	 * query fails.
	 */
	public static KiiObject findUserAttributeByTel(String tel) {
		KiiClause clause = KiiClause.equals("tel", tel);
		KiiQuery query = new KiiQuery(clause);
		query.setLimit(1);
		query.sortByDesc("_created");

		try {
			KiiBucket bucket = Kii.bucket("user_attribute");
			KiiQueryResult<KiiObject> objects = bucket.query(query);
			List<KiiObject> itemList = objects.getResult();
			if (itemList.size() > 0) {
				return itemList.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * Matches the user_id field against exactly the string passed in. syncUserLogin passes a user
	 * URI here.
	 */
	public static KiiObject findUserAttributeByUserId(String userId) {
		KiiClause clause = KiiClause.equals("user_id", userId);
		KiiQuery query = new KiiQuery(clause);
		query.setLimit(1);
		query.sortByDesc("_created");

		KiiObject result = null;
		try {
			KiiBucket bucket = Kii.bucket("user_attribute");
			KiiQueryResult<KiiObject> objects = bucket.query(query);
			List<KiiObject> itemList = objects.getResult();
			if (itemList.size() > 0) {
				result = itemList.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * An empty or null number returns null without any server call. Any exception from save or
	 * refresh, runtime errors included, discards the object and returns null.
	 */
	public static KiiObject createUserAttribute(String tel, String androidAuth, String userId, String birthday, String appVersion) {

		if (tel == null || tel.equals("")) {
			return null;
		}

		KiiBucket bucket = Kii.bucket("user_attribute");
		KiiObject object = bucket.object();
		object.set("user_id", userId);
		object.set("tel", tel);
		object.set("Android_Auth", androidAuth);
		object.set("user_id_hash", StringUtil.md5Hash(userId));
		object.set("birthday", birthday);
		object.set("carrier_name", "");
		object.set("device_name", Build.MODEL);
		object.set("OS_version", Build.VERSION.RELEASE);
		object.set("app_version", appVersion);

		try {
			object.save();
			object.refresh();

		} catch (Exception e) {
			object = null;
			e.printStackTrace();
		}

		return object;
	}


	/**
	 * Only refresh sits inside the try block. Its Throwable branch turns any error there into
	 * null, but errors from building the handle propagate to the caller.
	 */
	public static KiiObject loadObject(String uri) {
		KiiObject result = KiiObject.createByUri(Uri.parse(uri));

		try {
			result.refresh();
			return result;

		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * Unlike loadObject, only I/O and cloud errors from refresh are caught here.
	 */
	public static KiiUser loadUser(String uri) {
		KiiUser result = KiiUser.createByUri(Uri.parse(uri));

		try {
			result.refresh();
			return result;

		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * Queries couples where this number was invited or this user sent the invite, newest first. It
	 * then drops records locally. 24*3600*1000 is 86,400,000 ms, so an invite stamped 90,000,000
	 * ms ago is removed. A missing timestamp counts as 0 and is always removed. A missing status
	 * reads as 9999 and is never removed for status.
	 */
	public static List<KiiObject> findInvitedCouples(String tel, String userId) {

		KiiClause telClause = KiiClause.equals("invieted_guest_tel", tel);
		KiiClause inviterClause = KiiClause.equals("invite_user_id", userId);
		KiiClause clause = KiiClause.or(telClause, inviterClause);
		KiiQuery query = new KiiQuery(clause);
		query.sortByDesc("_created");

		List<KiiObject> items = new ArrayList<KiiObject>();
		final long now = Calendar.getInstance().getTimeInMillis();

		try {
			KiiBucket bucket = Kii.bucket("couple");
			KiiQueryResult<KiiObject> pagedResult = bucket.query(query);
			// Removal goes through the iterator on the returned list itself. If the query fails,
			// the empty list created above is returned.
			items = pagedResult.getResult();
			for (Iterator<KiiObject> i = items.iterator(); i.hasNext(); ) {
				KiiObject object = i.next();
				int coupleStatus = object.getInt("couple_status", 9999);
				if (1 == coupleStatus) {
					i.remove();
					continue;
				}

				long inviteDuration = now - object.getLong("invite_timestamp", 0);
				if (inviteDuration > 24 * 3600 * 1000) {
					i.remove();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return items;
	}


	/**
	 * Applies the same status and 24-hour filtering as findInvitedCouples, but only by invited
	 * number. The single-argument and() just wraps the one clause.
	 */
	public static List<KiiObject> findInvitedCouplesByTel(String tel) {

		KiiClause telClause = KiiClause.and(KiiClause.equals("invieted_guest_tel", tel));
		KiiQuery query = new KiiQuery(telClause);
		query.sortByDesc("_created");

		List<KiiObject> items = new ArrayList<KiiObject>();
		final long now = Calendar.getInstance().getTimeInMillis();

		try {
			KiiBucket bucket = Kii.bucket("couple");
			KiiQueryResult<KiiObject> pagedResult = bucket.query(query);
			items = pagedResult.getResult();
			for (Iterator<KiiObject> i = items.iterator(); i.hasNext(); ) {
				KiiObject object = i.next();
				int coupleStatus = object.getInt("couple_status", 9999);
				if (1 == coupleStatus) {
					i.remove();
					continue;
				}

				long inviteDuration = now - object.getLong("invite_timestamp", 0);
				if (inviteDuration > 24 * 3600 * 1000) {
					i.remove();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();

		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return items;
	}


	/**
	 * Does nothing when the URI is empty or the user has no attribute record. Otherwise it passes
	 * the user's login name and stored birthday, the same pair LoginTask logs in with, together
	 * with the partner id, to RestClient.addAclUser.
	 */
	public static void syncUserLogin(final String partnerUserId, final String userUri) {
		if (!userUri.equals("")) {
			KiiObject userInfo = findUserAttributeByUserId(userUri);

			if (userInfo != null) {
				KiiUser user = KiiUser.createByUri(Uri.parse(userUri));

				try {
					user.refresh();

					String loginName = user.getString("loginName", "");
					String birthday = userInfo.getString("birthday", "");

					RestClient.addAclUser(loginName, birthday, partnerUserId);

				} catch (IOException e) {
					e.printStackTrace();

				} catch (CloudExecutionException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Appends the number under the next free "telN" key, with a matching "telN_invite_timestamp".
	 * find() also matches "tel1_invite_timestamp", so a number can repeat in the list. Sorting and
	 * taking the last value still gives the maximum. For example, keys tel1, tel1_invite_timestamp
	 * and tel3 give [1,1,3], so the next keys are tel4 and tel4_invite_timestamp.
	 */
	public static void addInvitePhone(String userId, String tel) {
		KiiObject result = findUserAttributeByUserId(userId);
		if (result == null) {
			return;
		}

		JSONObject inviteJson = null;
		int nextCount = 1;
		try {
			final String telElementName = "tel";
			final String timestampSuffix = "_invite_timestamp";

			inviteJson = result.getJSONObject("invite_phone_json");
			List<Integer> countList = new ArrayList<Integer>();
			Pattern pattern = Pattern.compile("(tel)(\\d+)");
			final Iterator<String> items = inviteJson.keys();
			while (items.hasNext()) {
				String key = items.next();
				Matcher matcher = pattern.matcher(key);
				if (matcher.find()) {
					countList.add(Integer.parseInt(matcher.group(2)));
				}
			}

			if (countList.size() == 0) {
				nextCount = 1;

			} else {
				Collections.sort(countList);
				int max = countList.get(countList.size() -1);
				nextCount = max + 1;
			}

			String nextTelElementName = telElementName + nextCount;
			String nextTimestampElementName = nextTelElementName + timestampSuffix;
			inviteJson.put(nextTelElementName, tel);
			inviteJson.put(nextTimestampElementName, Calendar.getInstance().getTimeInMillis());

		} catch (Exception e) {
			// If invite_phone_json is missing or unreadable, the stored value is replaced by a
			// fresh object that holds only tel1.
			e.printStackTrace();

			inviteJson = new JSONObject();
			try {
				inviteJson.put("tel1", tel);
				inviteJson.put("tel1_invite_timestamp", Calendar.getInstance().getTimeInMillis());
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}
		}

		// 更新
		try {
			result.set("invite_phone_json", inviteJson);
			result.save();

		} catch (CloudExecutionException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Copies three values from the system config into preferences, using the preference keys
	 * exactly as written. The defaults are 10, "" and false. Nothing is written when no config is
	 * returned.
	 */
	public static void saveAppSettings(Context context) {

		KiiObject config = SystemConfigLoader.getSystemConfig();
		if (config != null) {

			Preferences.commitInt   (context, "backgroupd_polling_sec", config.getInt("background_polling_sec", 10));
			Preferences.commitString(context, "latest_Android_version", config.getString("latest_Android_version", ""));
			Preferences.commitBoolean(context, "isProQuestionEnabled",  config.getBoolean("isProQuestionEnabled", false));
		}
	}


	/**
	 * Each call creates a new log object, and a failed save is only printed.
	 */
	public static void logPromotion(String userId, String action) {
		KiiObject object = Kii.bucket("promotion_log").object();
		object.set("user_id", userId);
		object.set("promotion_log", action);

		try {
			object.save();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Uses the user's most recently modified couple and deletes only the listed buckets of its
	 * group. The couple record itself is left as it is. Nothing happens when no couple exists or
	 * it has no group id.
	 */
	public static void deleteCoupleData(final String userId) {
		final KiiObject couple = findCoupleByUserId(userId);
		if (couple != null) {
			String groupUri = couple.getString("couple_group_id", "");
			if (!groupUri.equals("")) {

				KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
				if (group != null) {
					// Each bucket is deleted on its own: one never made answers 404 and must not
					// stop the others.
					for (String bucket : new String[] { "group", "group_attribule", "maked_illust", "message",
							"message_attribute", "nowwill", "nowwillcategory", "qa_group", "schedule", "service_schedule" }) {
						try {
							group.bucket(bucket).delete();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (CloudExecutionException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
