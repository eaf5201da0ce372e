package me.pelrenia.android.util;

/**
 * Type of the profile screen's task callback. The screen only holds one and drops it in
 * onDestroy; no result is passed through it.
 */
public interface TaskCallback {
}
