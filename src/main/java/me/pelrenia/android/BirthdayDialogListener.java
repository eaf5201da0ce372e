package me.pelrenia.android;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Opens a date picker on the birthday shown in the profile; the activity serves as both context
 * and date-set callback.
 */
class BirthdayDialogListener implements View.OnClickListener {

	final ProfileActivity activity;

	BirthdayDialogListener(ProfileActivity paramProfileActivity) {
		activity = paramProfileActivity;
	}

	public void onClick(View paramView) {
		activity.analytics.trackEvent("赤い糸TOP", "クリック", "誕生日", null);
		DatePickerDialog localDatePickerDialog = null;
		LayoutInflater localLayoutInflater = LayoutInflater
				.from(activity);
		activity.rootView = localLayoutInflater.inflate(
				R.layout.calendar_dialog,
				null);
		String str = (String) ((TextView) activity
				.findViewById(R.id.textView5)).getText();
		Calendar localCalendar = Calendar.getInstance();
		// Fields 1, 2 and 5 are year, zero-based month and day of month; today's date is the
		// default.
		int n = localCalendar.get(1);
		int ii = localCalendar.get(2);
		int j = localCalendar.get(5);
		if (!TextUtils.isEmpty(str)) {
			// Only a three-part dotted text is used; e.g. "1990.4.15" gives 1990, month index 3,
			// day 15.
			String[] arrayOfString = str.split("\\.");
			if (arrayOfString.length == 3) {
				n = Integer.parseInt(arrayOfString[0]);
				ii = -1 + Integer.parseInt(arrayOfString[1]);
				j = Integer.parseInt(arrayOfString[2]);
			}
		}

		// If the dialog can't be built from these values, it opens on today's date instead.
		try {
			activity.analytics.trackEvent("赤い糸誕生日編集", "表示", null,
					null);
			localDatePickerDialog = new DatePickerDialog(
					activity, activity, n, ii,
					j);
		} catch (Exception localException) {
			// Fall back to today's date
			localDatePickerDialog = new DatePickerDialog(
					activity, activity,
					localCalendar.get(1),
					localCalendar.get(2),
					localCalendar.get(5));
		}
		localDatePickerDialog.show();
	}
}
