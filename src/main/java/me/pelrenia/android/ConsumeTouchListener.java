/*
 * Returns true for every touch, so the view it is set on consumes every event it receives.
 */
package me.pelrenia.android;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final ChoiceActivity activity;

	ConsumeTouchListener(ChoiceActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
