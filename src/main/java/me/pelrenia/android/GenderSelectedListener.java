/*
 * Writes the option picked in the gender spinner into the profile's textView1 and marks the
 * profile as edited. It reaches the activity through its owning GenderSpinnerClickListener.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

class GenderSelectedListener implements
		AdapterView.OnItemSelectedListener {

	final GenderSpinnerClickListener owner;

	GenderSelectedListener(GenderSpinnerClickListener clickListener) {
		this.owner = clickListener;
	}

	public void onItemSelected(AdapterView parent,
			View view, int position, long id) {
		Spinner spinner = (Spinner) parent;
		((TextView) this.owner.activity.findViewById(R.id.textView1))
				.setText((String) spinner.getSelectedItem());
		this.owner.activity.edited = true;
	}

	/**
	 * With no selection, the displayed text and the edited flag are left unchanged.
	 */
	public void onNothingSelected(AdapterView parent) {
	}
}
