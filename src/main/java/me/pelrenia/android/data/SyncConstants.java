/*
 * Declares no fields or methods.
 */
package me.pelrenia.android.data;

public class SyncConstants {
}
