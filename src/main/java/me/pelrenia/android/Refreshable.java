package me.pelrenia.android;

/**
 * Anything whose state can be reloaded on demand through refresh.
 */
public interface Refreshable {
	void refresh();
}
