package me.pelrenia.android;

import me.pelrenia.android.model2.Report;

/**
 * Callbacks of the board screen that belong to the furupata flow: the couple settings that
 * decide it, and the outcomes of a furupata send. onFailed puts the footer and the panels back
 * into their closed state.
 */
public interface FurupataListener {
	public void onSettingsLoaded(Report report);

	public void onFailed();

	public void onEmpty();

	public void onFailed4();

	public void onCancelled();
}
