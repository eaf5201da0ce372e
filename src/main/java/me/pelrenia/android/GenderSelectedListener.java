package me.pelrenia.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

class GenderSelectedListener implements
		AdapterView.OnItemSelectedListener {

	final GenderSpinnerClickListener owner;

	GenderSelectedListener(GenderSpinnerClickListener paramGenderSpinnerClickListener) {
		this.owner = paramGenderSpinnerClickListener;
	}

	public void onItemSelected(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Assumes the source is a Spinner. The chosen label goes to the profile text, which is
		// then marked as edited.
		Spinner localSpinner = (Spinner) paramAdapterView;
		((TextView) this.owner.activity.findViewById(R.id.textView1))
				.setText((String) localSpinner.getSelectedItem());
		this.owner.activity.edited = true;
	}

	public void onNothingSelected(AdapterView paramAdapterView) {
	}
}
