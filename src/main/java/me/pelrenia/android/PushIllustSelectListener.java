package me.pelrenia.android;

import me.pelrenia.android.model.DataMessage;

/**
 * Receives an illustration message picked in the push dialog, or one that was sent.
 */
public interface PushIllustSelectListener {
	public void onPushSent(DataMessage message);

	public void onPushPicked(DataMessage message);
}
