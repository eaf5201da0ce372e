/*
 * Click listener that hands its fixed text and the activity itself to the action's handleText,
 * then finishes the activity once the handler returns.
 */
package jp.syvomex.androidsdk;

import android.view.View;

final class TextClickListener implements View.OnClickListener {
	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(View v) {
		action.handleText(text, activity);
		activity.finish();
	}
	
	TextClickListener(CloudActivityD activity, ClickAction action, String text) {
		this.activity = activity;
		this.action = action;
		this.text = text;
	}
	
	private CloudActivityD activity;
	
	private final ClickAction action;
	
	private final String text;
}
