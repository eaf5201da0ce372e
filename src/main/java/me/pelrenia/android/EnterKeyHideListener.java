/*
 * Closes the soft keyboard when Enter is released in the watched view, and consumes that key-up
 * event. Every other key event returns false so the view handles it normally.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyHideListener implements View.OnKeyListener {
	final ChoiceActivity activity;

	EnterKeyHideListener(ChoiceActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-up of Enter is consumed; the Enter key-down still reaches the view.
		if ((event.getAction() == KeyEvent.ACTION_UP)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			InputMethodManager manager =
				(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			return true;
		} // ソフトキーボードを閉じる
		return false;
	}
}
