package me.pelrenia.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * Builds the gender choices; the matching item listener is created once, in the constructor.
 */
class GenderSpinnerClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	AdapterView.OnItemSelectedListener itemListener;

	GenderSpinnerClickListener(ProfileActivity paramProfileActivity) {
		this.activity = paramProfileActivity;

		itemListener = new GenderSelectedListener(this);
	}

	public void onClick(View paramView) {
		// Items go in as male, female, unknown, so positions 0 to 2 follow that order.
		ArrayAdapter<String> localArrayAdapter = new ArrayAdapter<String>(
				activity,
				android.R.layout.simple_spinner_item);
		localArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		localArrayAdapter.add(activity
				.getString(R.string.sex_male));
		localArrayAdapter.add(activity
				.getString(R.string.sex_female));
		localArrayAdapter.add(activity
				.getString(R.string.sex_unkown));
	}
}
