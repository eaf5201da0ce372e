/*
 * Writes a Schedule into a new object in a couple group's schedule bucket, mapping each property
 * to the ScheduleKeys field that ScheduleConverter reads it back from; SaveCallback then returns
 * the saved result through listener.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Schedule;

/**
 * Always creates a new object and never looks for an existing one, so saving the same Schedule twice
 * stores two records.
 */
public class ScheduleSaver {
	private KiiObjectCallBack saveCallback = new SaveCallback(this);
	ScheduleSaveListener listener;

	protected ScheduleSaver() {

	}

	public void save(ScheduleSaveListener listener, String coupleUri, Schedule schedule) {
		// Kept on the instance because SaveCallback reads it when the asynchronous save completes.
		this.listener = listener;
		KiiBucket bucket = KiiGroup.createByUri(Uri.parse(coupleUri)).bucket("schedule");
		KiiObject obj = bucket.object();
		// getName is not written; SaveCallback fills the returned Schedule's name from the saved
		// object's URI.
		obj.set(ScheduleKeys.COUPLE_ID, schedule.getLabel());
		obj.set(ScheduleKeys.USER_ID, schedule.getHint());
		obj.set(ScheduleKeys.START, schedule.getStartTime());
		obj.set(ScheduleKeys.END, schedule.getEndTime());
		obj.set(ScheduleKeys.IS_ALL_DAY, schedule.getEnabled());
		obj.set(ScheduleKeys.IS_ANNIVERSARY, schedule.getVisible());
		obj.set(ScheduleKeys.ANNIVERSARY_ID, schedule.getIcon());
		obj.set(ScheduleKeys.TITLE, schedule.getColor());
		obj.set(ScheduleKeys.MEMO, schedule.getFont());
		obj.set(ScheduleKeys.ICON, schedule.getAlignment());
		// getOptions is stored as-is, and ScheduleConverter reads this field back as a JSON array.
		obj.set(ScheduleKeys.HUGGLIST_LINK, schedule.getOptions());
		obj.set(ScheduleKeys.INVITE_STATUS, schedule.getPlaceholder());
		obj.set(ScheduleKeys.LAT, schedule.getTooltip());
		obj.set(ScheduleKeys.LON, schedule.getHelpText());
		obj.set(ScheduleKeys.IS_ORIGINAL, schedule.getRequired());
		obj.set(ScheduleKeys.IS_ANNIVERSARY_BATCH_DONE, schedule.getDisabled());
		obj.save(this.saveCallback);
	}
}
