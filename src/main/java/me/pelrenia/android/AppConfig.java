/*
 * Holds one compile-time constant, DEBUG, which is set to true.
 */
package me.pelrenia.android;

public final class AppConfig {
	public static final boolean DEBUG = true;
}
