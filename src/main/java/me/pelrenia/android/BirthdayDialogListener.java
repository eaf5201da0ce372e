/*
 * Opens a date picker for the birthday shown on the profile screen, starting from the displayed
 * date when it parses and from today otherwise. The profile activity serves as both the dialog's
 * context and its date-set callback.
 */
package me.pelrenia.android;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class BirthdayDialogListener implements View.OnClickListener {

	final ProfileActivity activity;

	BirthdayDialogListener(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	public void onClick(View view) {
		activity.analytics.trackEvent("赤い糸TOP", "クリック", "誕生日", null);
		DatePickerDialog dialog = null;
		LayoutInflater inflater = LayoutInflater
				.from(activity);
		// A fresh calendar_dialog view replaces the activity's rootView on each click.
		activity.rootView = inflater.inflate(
				R.layout.calendar_dialog,
				null);
		String str = (String) ((TextView) activity
				.findViewById(R.id.textView5)).getText();
		Calendar today = Calendar.getInstance();
		// The month is zero-based; today's date is the default.
		int n = today.get(Calendar.YEAR);
		int ii = today.get(Calendar.MONTH);
		int j = today.get(Calendar.DAY_OF_MONTH);
		if (!TextUtils.isEmpty(str)) {
			// Only dot-separated text with exactly three parts is read; for example "1990.4.15"
			// gives year 1990, month index 3 and day 15.
			String[] arrayOfString = str.split("\\.");
			if (arrayOfString.length == 3) {
				n = Integer.parseInt(arrayOfString[0]);
				ii = -1 + Integer.parseInt(arrayOfString[1]);
				j = Integer.parseInt(arrayOfString[2]);
			}
		}

		try {
			activity.analytics.trackEvent("赤い糸誕生日編集", "表示", null,
					null);
			dialog = new DatePickerDialog(
					activity, activity, n, ii,
					j);
		} catch (Exception e) {
			// Fall back to today's date
			dialog = new DatePickerDialog(
					activity, activity,
					today.get(Calendar.YEAR),
					today.get(Calendar.MONTH),
					today.get(Calendar.DAY_OF_MONTH));
		}
		dialog.show();
	}
}
