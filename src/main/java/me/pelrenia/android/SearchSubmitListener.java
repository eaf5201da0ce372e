/*
 * Starts a search when the search field reports an Enter key-down. It toggles the soft keyboard,
 * launches a SearchApiTask with the field's text, and records that text as the activity's keyword.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchSubmitListener implements TextView.OnEditorActionListener {
	final SearchApiActivity activity;

	SearchSubmitListener(SearchApiActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only an action that arrives as IME_NULL with an Enter key-down event starts a search. An
	 * IME_ACTION_SEARCH action id does not pass this test.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The event can be null for editor actions, so it is checked before
		// getKeyCode is read.
		if (actionId == EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_SEARCH && event != null
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			((InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

			// The text goes in as the single element of the array, which SearchApiTask reads as
			// query[0].
			new SearchApiTask(activity, (Context) this.activity.weakActivity.get())
					.execute(new String[] { this.activity.searchText.getText()
							.toString() });
			// keyword is what SearchResultClickListener later puts into its tracking label.
			activity.keyword = this.activity.searchText.getText().toString();
		}
		// Returning false lets the editor run its default handling as well.
		return false;
	}
}
