package me.pelrenia.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the group as changed when its title is edited, so that Done returns editdata=true with
 * the new title.
 */
class TitleTextWatcher implements TextWatcher {

	final ListGroupDetailEditActivity activity;

	TitleTextWatcher(ListGroupDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.hasChanges = true;
	}
}
