package me.pelrenia.android;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;

import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.model.FortuneRecord;

class AnniversaryItemClickListener implements
		View.OnClickListener {

	final ProfileActivity activity;
	private final TableRow row;

	AnniversaryItemClickListener(ProfileActivity mainActivity, TableRow paramTableRow) {
		this.activity = mainActivity;
		this.row = paramTableRow;
	}

	public void onClick(View paramView) {
		this.activity.analytics.trackEvent("赤い糸TOP", "クリック",
				"ふたりの記念日編集", null);

		Intent localIntent = new Intent(this.activity.getApplicationContext(),
                AnniversaryActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP
		localIntent.setFlags(67108864);
		// Finds the anniversary whose name equals this row's tag. With several matches the last
		// wins.
		Iterator<FortuneRecord> localIterator = ((List<FortuneRecord>) this.activity.anniversaries).iterator();
		String str1 = "";
		String str2 = "";
		long l1 = 0L;
		while (localIterator.hasNext()) {
			FortuneRecord localFortuneRecord = localIterator
					.next();
			// With no match, title and schedule id stay empty and the date stays 0.
			if (this.row.getTag().equals(localFortuneRecord.getName())) {
				str1 = localFortuneRecord.getNote();
				l1 = localFortuneRecord.getStart();
				str2 = localFortuneRecord.getName();
			}
		}
		// The record's note goes out as the title, and its name as the schedule id.
		localIntent.putExtra("title", str1);
		localIntent.putExtra("date", l1);
		localIntent.putExtra("groupId", this.activity.cachedValue);
		localIntent.putExtra("scheduleId", str2);
		// Request code 999 identifies this edit screen's result.
		this.activity.startActivityForResult(localIntent, 999);
	}
}
