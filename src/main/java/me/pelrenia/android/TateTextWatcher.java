package me.pelrenia.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the profile as edited when the vertical-shake text changes. Text set while the screen is being set up
 * (initialLoad) does not count. The value itself is sent by the field's own save path.
 */
class TateTextWatcher implements TextWatcher {

	final ProfileActivity activity;

	TateTextWatcher(ProfileActivity activity) {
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
		if (!activity.initialLoad) {
			activity.edited = true;
		}
	}
}
