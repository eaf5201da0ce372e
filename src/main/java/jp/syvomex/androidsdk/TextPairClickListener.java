/*
 * Click listener that hands both stored strings, in order, plus the activity to the action's
 * handleTextPair, then finishes the activity once that handler returns.
 */
package jp.syvomex.androidsdk;

import android.view.View;

final class TextPairClickListener implements View.OnClickListener {
	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(View v) {
		action.handleTextPair(text, text2, activity);
		activity.finish();
	}

	TextPairClickListener(CloudActivityD activity, ClickAction action, String text, String text2) {
		this.activity = activity;
		this.action = action;
		this.text = text;
		this.text2 = text2;
	}
	
	private CloudActivityD activity;
	
	private final ClickAction action;
	
	private final String text;
	
	private final String text2;
}
