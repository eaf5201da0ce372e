/*
 * Key names under which app configuration values are read, such as the background polling interval
 * and the latest Android version.
 */
package me.pelrenia.android.api;

public final class AppConfigKeys {
    public static final String KEY_BACKGROUND_POLLING_SEC = "background_polling_sec";
    public static final String KEY_LATEST_ANDROID_VERSION = "latest_Android_version";
    public static final String KEY_LATEST_ANDROID_VERSION_UP_MESSAGE = "latest_Android_version_up_message";
    public static final String KEY_PRO_QUESTION_ENABLED = "isProQuestionEnabled";

}
