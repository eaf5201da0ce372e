package me.pelrenia.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the profile as edited when the name in the header changes. Text set while the screen is being set up
 * (initialLoad) does not count. The value itself is sent by the field's own save path.
 */
class NameTextWatcher implements TextWatcher {

	final ProfileActivity activity;

	NameTextWatcher(ProfileActivity activity) {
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
