package me.pelrenia.android;

import me.pelrenia.android.model.DataMessage;

/**
 * onIllustPicked receives the message when a tile is tapped, and onIllustSent receives it after a
 * successful send.
 */
public interface IllustSelectListener {
	public void onIllustSent(DataMessage message);

	public void onIllustPicked(DataMessage message);
}
