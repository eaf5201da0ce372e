/*
 * Holds the name of the bucket where service schedules are stored.
 */
package me.pelrenia.android.api;

public class ScheduleBucketBase extends KiiFieldUtils {
    private static final String BUCKET_NAME = "service_schedule";
}
