/*
 * Click listener that passes its stored intent and the activity's application context to the
 * action's handleIntent, then finishes the activity, so the screen closes after the action
 * returns.
 */
package jp.syvomex.androidsdk;

import android.content.Intent;
import android.view.View;

final class IntentClickListener implements View.OnClickListener {
	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(View v) {
		action.handleIntent(intent, activity.getApplicationContext());
		activity.finish();	
	}
	
	IntentClickListener(CloudActivityD activity, ClickAction action, Intent intent ) {
		this.activity = activity;
		this.action = action;
		this.intent = intent;
	}
	
	private final ClickAction action;
	
	private final Intent intent;
	
	private CloudActivityD activity;
}
