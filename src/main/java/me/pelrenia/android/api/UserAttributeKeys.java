/*
 * Key names of user_attribute records; the parser reads IOS_DEVICE_TOKEN and ANDROID_AUTH through
 * these constants, while other code spells the same keys as literals, so renaming one here does
 * not reach that code.
 */
package me.pelrenia.android.api;

public class UserAttributeKeys {
    public static final String ANDROID_AUTH = "Android_Auth";
    public static final String APP_VERSION = "app_version";
    public static final String BIRTHDAY = "birthday";
    public static final String IOS_DEVICE_TOKEN = "iOS_device_token";
    public static final String PASS_CODE = "pass_code";
    public static final String PASS_CODE_ACTIVATED = "pass_code_activated";
    public static final String RATING_DONE = "rating_done";
    public static final String RATING_REVIEW_POPUP_DONE = "rating_review_popup_done";
    public static final String TEL = "tel";
    public static final String USER_ID = "user_id";
    public static final String USER_ID_HASH = "user_id_hash";
}
