/*
 * Wraps the app's default SharedPreferences and holds the key names used with it. Every getter and
 * setter opens the default preferences for the given Context, so all of them share one store. A
 * value can be read back only with the same key and the same type it was written with. Several
 * method families do the same work but return a different value for a missing key: the OrMinusOne
 * getters give -1, getStringOrEmpty, readString and getString give "", and readInt, readLong and
 * getInt give 0.
 */
package me.pelrenia.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
	/**
	 * Values are saved under these exact strings, so changing a string loses what is already
	 * stored under the old one.
	 */
	public static final String PARTNER_IOS_DEVICE_TOKEN = "partner_ios_device_token";
	public static final String PARTNER_APP_VERSION = "partner_app_version";
	public static final String ANDROID_AUTH = "android_auth";
	public static final String IOS_DEVICE_TOKEN = "ios_device_token";
	public static final String FIRST_LAUNCH_DONE = "first_launch_done";
	public static final String REFERER_QUERYSTRING = "referer_querystring";
	public static final String PARTNER_NAME = "partner_name";
	public static final String PARTNER_SEX = "partner_sex";
	public static final String PARTNER_PHONE_NUMBER = "partner_phone_number";
	public static final String PARTNER_BIRTHDAY = "partner_birthday";
	public static final String PARTNER_BLOOD_TYPE = "partner_blood_type";
	public static final String PARTNER_AVATAR_URL = "partner_avatar_url";
	public static final String INVITE_PARTNER_TIMESTAMP = "invite_partner_timestamp";

	public static final String IS_LAST_MESSAGE_LOADED = "is_last_message_loaded";
	public static final String IS_LAST_CLIP_LOADED = "is_last_clip_loaded";
	public static final String WRITE_ILLEGALUSER_TO_MESSAGE = "write_illegaluser_to_message";

	public static final String FORTUNE_ENABLE = "fortune_enable";
	/**
	 * The stored string does not always match the constant name, as here and for
	 * PARTNER_SOUND_ENABLE; the string is what is saved, not the name.
	 */
	public static final String PARTNER_FORTUNE_ENABLE = "partner_fortune_enbale";
	public static final String WEATHER_ENABLE = "weather_enable";
	public static final String PARTNER_WEATHER_ENABLE = "partner_weather_enable";
	public static final String GPS_ENABLE = "gps_enable";
	public static final String PARTNER_GPS_ENABLE = "partner_gps_enable";
	public static final String PREVIEW_ENABLE = "preview_enable";
	public static final String PARTNER_PREVIEW_ENABLE = "partner_preview_enable";
	public static final String SOUND_ENABLE = "sound_enable";
	public static final String PARTNER_SOUND_ENABLE = "partner_dound_enable";

	public static final String COUPLE_USER_ID1 = "couple_user_id1";

	public static final String PARTNER_USER_ATTRIBUTE_APP_VERSION = "partner_user_attribute_app_version";
	public static final String IS_FIRST_TIME = "is_first_time";
	
	public static final String IS_REGISTERED = "is_registerd";
	public static final String LOGIN_NAME = "login_name";
	public static final String NAME = "name";
	public static final String SEX = "sex";
	public static final String PHONE_NUMBER = "phone_number";
	public static final String BIRTHDAY = "birthday";
	public static final String AUTH_CODE = "auth_code";
	public static final String BLOOD_TYPE = "blood_type";
	public static final String AVATAR_URL = "abatar_url";
	public static final String REGISTRATION_ID = "registration_id";
	public static final String INVITE_PHONE_NUMBER = "invite_phone_number";
	public static final String AUTH_CODE_INPUT_TIMES = "auth_code_input_times";
	public static final String AUTH_CODE_TIMESTAMP = "auth_code_timestamp";
	public static final String INVITE_TIMES_NOREPLY_TIMES = "invite_times_noreply_times";
	public static final String INVITE_TIMES_NOREPLY_TIMESTAMP = "invite_times_noreply_timestamp";
	public static final String BACKGROUND_POLLING_SEC = "backgroupd_polling_sec";
	public static final String LATEST_ANDROID_VERSION = "latest_Android_version";
	public static final String IS_PRO_QUESTION_ENABLED = "isProQuestionEnabled";
	public static final String ANNIVERSARY_LAST_CHECK_TIMESTAMP = "anniversary_last_check_timestamp";
	public static final String ANNIVERSARY_CHECKED= "anniversary_checked";
	public static final String IS_FIRST_BOARD_ARRIVAL = "is_first_board_arrival";
	
	public static final String IVR_TEL = "ivr_tel";
	public static final String PARTNER_ANDROID_AUTH = "partner_android_auth";
	public static final String USER_ID2_FURUPATA_ENABLED = "user_id2_newFuruPata_isEnabled";
	
	public static final String FAVORITE_TIMESTAMP = "favorite_timestamp";
	
	public static final String IS_CLIP_FIRST_OPEN = "is_clip_first_open";
	public static final String IS_FAVORITE_FIRST_OPEN = "is_fovorite_first_open";
	public static final String IS_CLIP_SELECT_FIRST_OPEN = "is_clip_select_first_open";
	public static final String IS_USER_ID1 = "is_user_id1"; 
	
	public static final String HUGG_GPS_SETTING = "hugg_gps_setting"; 
	public static final String IS_GPS_SETTING_FROM_HUGG = "is_gps_setting_from_hugg";
	public static final String LOCATION_LON = "location_lon";
	public static final String LOCATION_LAT ="location_lat";

	public static final String OFFLINE="offline";
	
	public static final String USER_STATUS = "user_status";
	public static final String PARTNER_STATUS = "partner_status";
	public static final String RATING_LIKE_LATER = "rating_like_later";
	
	public static final String ALREADY_USER = "alreadyUser";

	public static final String READ_MORE_PAGE = "read_more_page";

	public static final String NEW_FAVORITE_FLAG_USER ="new_favorite_flag_user";
	public static final String NEW_FAVORITE_FLAG_PARTNER ="new_favorite_flag_partner";

	public static final String GO_TO_REVIEW_WEBVIEW = "go_to_review_webview";
	public static final String GO_TO_REVIEW_WEBVIEW_URL = "go_to_review_webview_url";
	public static final String GO_TO_REVIEW_WEBVIEW_ID = "go_to_review_webview_id";
	public static final String GO_TO_REVIEW_WEBVIEW_MESSAGE = "go_to_review_webview_message";
	
	public static final String GO_TO_REVIEW_WEBVIEW_LATER = "go_to_review_webview_later";
	
	public static final String BUCKET_LOCATION_LON="bucket_location_lon";
	public static final String BUCKET_LOCATION_LAT="bucket_location_lat";

	public static final String PUSH_ENABLE = "push_enable";
	public static final String PARTNER_PUSH_ENABLE = "partner_push_enable";

	public static final String VIBRATION_ENABLE = "vibration_enable";
	public static final String PARTNER_VIBRATION_ENABLE = "partner_vibration_enable";

	public static final String FURUPATA_ENABLE = "furupata_enable";
	public static final String FURUPATA_TEXT_TATE = "furupata_text_tate";
	public static final String FURUPATA_TEXT_YOKO = "furupata_text_yoko";
	public static final String FURUPATA_TEXT_PATA = "furupata_text_pata";

	public static final String PARTNER_FURUPATA_ENABLE = "partner_furupata_enable";

	public static final String PARTNER_FURUPATA_TEXT_TATE = "partner_furupata_text_tate";

	public static final String PARTNER_FURUPATA_TEXT_YOKO = "partner_furupata_text_yoko";

	public static final String PARTNER_FURUPATA_TEXT_PATA = "partner_furupata_text_pata";

	public static final String PARTNER_USERATTRIBUTE_BUCKET_URI = "partner_userattribute_bucket_uri";

	public static final String FROM_PUSH_DIALOG = "from_push_dialo";

	public static final String COUPLE_ID = "couple_id";
	/**
	 * Read by MessageListTask as the group URI for its message query; a missing value comes back
	 * as "".
	 */
	public static final String COUPLE_GROUP_ID = "couple_group_id";
	public static final String COUPLE_STATUS = "couple_status";
	public static final String COUPLE_START_TIMESTAMP = "couple_start_timestamp";
	public static final String DISTANCE ="distance";

	public static final String RED_STRING_VALUE = "red_string_value";

	public static final String COUPLE_MAIL_ADDRESS = "couple_mail_address";
	/**
	 * Also read by MessageListTask and passed to the message parser; it is "" when unset.
	 */
	public static final String USER_ID = "user_id";
	public static final String PARTNER_ID ="partner_id";

	public static final String PASS_CODE = "pass_code";
	public static final String PASS_CODE_ACTIVATED = "pass_code_activated";

	public static final String USER_ID1_FURUPATA_ENABLED = "user_id1_newFuruPata_isEnabled";

	private static SharedPreferences getPrefs(final Context context) {
		// Every method here resolves to this same default preferences file, so a value written by
		// any setter is seen by every getter.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getStringOrEmpty(final Context context, final String key) {
		// A missing key gives "". A key stored with another type makes getString throw
		// ClassCastException, as with every typed getter in this class.
		return getStringOrDefault(context, key, "");
	}

	/**
	 * The commit* methods use commit, which blocks until the value is written; the returned success
	 * flag is dropped.
	 */
	public static void commitFloat(final Context context, final String key,
			final float value) {
		getPrefs(context).edit().putFloat(key, value).commit();
	}

	public static void commitInt(final Context context, final String key,
			final int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static void commitLong(final Context context, final String key,
			final long value) {
		getPrefs(context).edit().putLong(key, value).commit();
	}

	public static void commitString(final Context context, final String key,
			final String value) {
		// A null value removes the key, so a later getStringOrEmpty returns "".
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static void commitBoolean(final Context context, final String key,
			final boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static float getFloatOrDefault(final Context context,
			final String key, final float defaultValue) {
		final SharedPreferences pref = getPrefs(context);
		return pref.getFloat(key, defaultValue);
	}

	public static int getIntOrMinusOne(final Context context, final String key) {
		// Returns -1 for a missing key, while getInt and readInt return 0 in the same case, so a
		// check for -1 only works with this getter.
		return getIntOrDefault(context, key, -1);
	}

	public static int getIntOrDefault(final Context context, final String key,
			final int defaultValue) {
		final SharedPreferences pref = getPrefs(context);
		// A value saved under this key as a long or a string throws ClassCastException here rather
		// than being converted.
		return pref.getInt(key, defaultValue);
	}

	public static long getLongOrDefault(final Context context,
			final String key, final long defaultValue) {
		final SharedPreferences pref = getPrefs(context);
		// Reads with getLong; a value stored with commitInt under the same key is not widened and
		// throws ClassCastException instead.
		return pref.getLong(key, defaultValue);
	}

	public static String getStringOrDefault(final Context context,
			final String key, final String defaultValue) {
		final SharedPreferences pref = getPrefs(context);
		return pref.getString(key, defaultValue);
	}

	public static boolean getBooleanOrDefault(final Context context,
			final String key, final boolean def) {
		final SharedPreferences pref = getPrefs(context);
		// Backs getBooleanOrFalse and getBoolean(context, key, def).
		return pref.getBoolean(key, def);
	}

	/**
	 * The set* methods behave the same as the matching commit* methods.
	 */
	public static void setInt(final Context context, final String key,
			final int value) {
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		pref.edit().putInt(key, value).commit();
	}

	public static void setLong(final Context context, final String key,
			final long value) {
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		pref.edit().putLong(key, value).commit();
	}

	public static void setString(final Context context, final String key,
			final String value) {
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		pref.edit().putString(key, value).commit();
	}

	public static void setBoolean(final Context context, final String key,
			final boolean value) {
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		pref.edit().putBoolean(key, value).commit();
	}

	public static boolean getBooleanOrFalse(final Context context, final String key) {
		return getBooleanOrDefault(context, key, false);
	}

	public static float getFloatOrMinusOne(final Context context, final String key) {
		// Returns -1.0f for a missing key; a key written with commitInt cannot be read here.
		return getFloatOrDefault(context, key, -1.0f);
	}

	public static boolean getBooleanWithDefault(final Context context,
			final String key, final boolean def) {
		// Gives the same result as getBooleanOrDefault, but reads the default preferences
		// directly.
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return pref.getBoolean(key, def);
	}

	public static long getLongOrMinusOne(final Context context, final String key) {
		// Returns -1 for a missing key, whereas readLong returns 0.
		return getLongOrDefault(context, key, -1);
	}

	public static String readString(final Context context, final String key) {
		SharedPreferences preferences = null;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Gives the same result as getStringOrEmpty: "" for a missing key.
		return preferences.getString(key, "");
	}

	public static long readLong(final Context context, final String key) {
		SharedPreferences preferences = null;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 0 for a missing key, so a stored 0 and an absent value cannot be told apart.
		return preferences.getLong(key, 0);
	}

	public static boolean readBoolean(final Context context, final String key) {
		SharedPreferences preferences = null;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns false for a missing key, so a stored false and an absent value cannot be told
		// apart.
		return preferences.getBoolean(key, false);
	}

	public static int readInt(final Context context, final String key) {
		SharedPreferences preferences = null;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 0 for a missing key; getInt delegates here.
		return preferences.getInt(key, 0);
	}

	/**
	 * Short forms: getString gives "" and getInt gives 0 for a missing key, getBoolean false
	 * (or def); the put forms are the commit* methods.
	 */
	public static String getString(final Context context, final String key) {
		return getStringOrEmpty(context, key);
	}

	public static void putString(final Context context, final String key,
			final String value) {
		commitString(context, key, value);
	}

	public static boolean getBoolean(final Context context, final String key) {
		return getBooleanOrFalse(context, key);
	}

	public static boolean getBoolean(final Context context, final String key,
			final boolean def) {
		return getBooleanOrDefault(context, key, def);
	}

	public static int getInt(final Context context, final String key) {
		return readInt(context, key);
	}

	public static void putInt(final Context context, final String key,
			final int value) {
		commitInt(context, key, value);
	}

	public static void putLong(final Context context, final String key,
			final long value) {
		// This class has no getLong to match putLong; read the value back with getLongOrDefault,
		// getLongOrMinusOne or readLong.
		commitLong(context, key, value);
	}
}
