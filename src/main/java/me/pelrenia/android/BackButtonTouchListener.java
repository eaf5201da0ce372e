/*
 * Swaps the back button's background to a pressed drawable when a finger goes down, and back to
 * the released one when it lifts. On that lift it also finishes the SavePhotoActivity the listener
 * was built with.
 */
package me.pelrenia.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class BackButtonTouchListener implements View.OnTouchListener {
	final SavePhotoActivity activity;
	private final Button button;

	BackButtonTouchListener(SavePhotoActivity activity,Button backBtn) {
		this.activity = activity;
		this.button = backBtn;
	}

	/**
	 * Other actions leave the background unchanged.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.button.setBackgroundResource(R.drawable.bt_gsave_back_press);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			this.button.setBackgroundResource(R.drawable.bt_gsave_back_out);
			this.activity.finish();
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
}
