/*
 * Names the bucket that holds system configuration records, as a public constant.
 */
package me.pelrenia.android.api;

public class SystemConfigBucket extends KiiFieldUtils {
    public static final String BUCKET_NAME = "system_config";
}
