/*
 * Opens the anniversary editor for a tapped table row. On click it logs an analytics event and
 * finds the anniversary in the profile activity's list whose name equals the row's tag. It then
 * passes that entry's note, start date and name, plus the activity's cachedValue, to
 * AnniversaryActivity and waits for a result under request code 999.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;

import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.model.Anniversary;

class AnniversaryItemClickListener implements
		View.OnClickListener {

	final ProfileActivity activity;
	private final TableRow row;

	AnniversaryItemClickListener(ProfileActivity mainActivity, TableRow tableRow) {
		this.activity = mainActivity;
		this.row = tableRow;
	}

	public void onClick(View view) {
		this.activity.analytics.trackEvent("赤い糸TOP", "クリック",
				"ふたりの記念日編集", null);

		Intent intent = new Intent(this.activity.getApplicationContext(),
                AnniversaryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Every entry is checked with no break, so with duplicate names the last match wins; with
		// no match the extras stay as empty strings and 0.
		Iterator<Anniversary> iterator = ((List<Anniversary>) this.activity.anniversaries).iterator();
		String note = "";
		String anniversaryName = "";
		long startDate = 0L;
		while (iterator.hasNext()) {
			Anniversary anniversary = iterator
					.next();
			if (this.row.getTag().equals(anniversary.getName())) {
				note = anniversary.getNote();
				startDate = anniversary.getStart();
				anniversaryName = anniversary.getName();
			}
		}
		intent.putExtra("title", note);
		intent.putExtra("date", startDate);
		intent.putExtra("groupId", this.activity.cachedValue);
		intent.putExtra("scheduleId", anniversaryName);
		this.activity.startActivityForResult(intent, 999);
	}
}
