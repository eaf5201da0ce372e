/*
 * Holds the gender selection listener, created once with this object as its owner. On each click
 * it builds a fresh string adapter holding the three gender options from string resources.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class GenderSpinnerClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	AdapterView.OnItemSelectedListener itemListener;

	GenderSpinnerClickListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;

		itemListener = new GenderSelectedListener(this);
	}

	public void onClick(View view) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				activity,
				android.R.layout.simple_spinner_item);
		// The drop-down resource styles the open list, while the layout passed to the constructor
		// styles the closed spinner item.
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add(activity
				.getString(R.string.sex_male));
		adapter.add(activity
				.getString(R.string.sex_female));
		adapter.add(activity
				.getString(R.string.sex_unkown));
	}
}
