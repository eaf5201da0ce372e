/*
 * Copies the date picked in a date dialog into the activity's year, month and day fields, and
 * shows it in the activity's date view as year.month.day.
 */
package me.pelrenia.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AnniversaryDateListener implements DatePickerDialog.OnDateSetListener {

	final AnniversaryActivity activity;

	AnniversaryDateListener(AnniversaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;

		StringBuilder sb = new StringBuilder();
		// The picker's month is zero-based, so it is shown plus one: for 2015, 0, 5 the view reads
		// "2015.01.05", while activity.month keeps 0.
		sb.append(String.format("%d.%02d.%02d", year, monthOfYear + 1, dayOfMonth));

		activity.dateView.setText(sb.toString());

	}
}
