/*
 * Public name for the schedule bucket base, with nothing added.
 */
package me.pelrenia.android.api;

public class ScheduleBucket extends ScheduleBucketBase {
}
