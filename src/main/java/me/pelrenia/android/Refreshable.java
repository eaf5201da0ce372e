package me.pelrenia.android;

/**
 * Anything whose state can be reloaded on demand through refresh2.
 */
public interface Refreshable {
	void refresh2();
}
