/*
 * Copies the date chosen in the picker held by the profile activity's rootView into the birthday
 * text view and marks the profile as edited.
 */
package me.pelrenia.android;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

class DatePickerConfirmListener implements
		DialogInterface.OnClickListener {

	final ProfileActivity activity;

	DatePickerConfirmListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		DatePicker datePicker = (DatePicker) activity.rootView
				.findViewById(R.id.datPkr_dialog);
		// The picker month is zero-based, so year 2013, month 0, day 5 becomes "2013/1/5", with no
		// zero padding.
		String str = String.valueOf(datePicker.getYear()) + "/"
				+ String.valueOf(1 + datePicker.getMonth()) + "/"
				+ String.valueOf(datePicker.getDayOfMonth());
		((TextView) this.activity.findViewById(R.id.textView5))
				.setText(str);
		this.activity.edited = true;
	}
}
