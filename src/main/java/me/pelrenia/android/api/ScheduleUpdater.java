/*
 * Updates an existing schedule: update records the listener and the Schedule, then queries the
 * couple group's schedule bucket by _id with queryCallback, while updateObject copies the stored
 * Schedule onto a given object and saves it with saveCallback.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import me.pelrenia.android.model2.Schedule;

public class ScheduleUpdater {
	private KiiObjectCallBack saveCallback = new ScheduleUpdateSaveCallback(this);
	private KiiQueryCallBack<KiiObject> queryCallback = new ScheduleListLoadCallback(this);
	ScheduleSaveListener listener;
	/**
	 * Set by update and read by updateObject, so update must run first or updateObject fails on a
	 * null schedule.
	 */
	private Schedule schedule;

	protected ScheduleUpdater() {
	}

	public void updateObject(KiiObject obj) {
		// COUPLE_ID and USER_ID are not written, so an update keeps the stored couple and user
		// IDs; the remaining keys mirror ScheduleSaver.
		obj.set(ScheduleKeys.START, this.schedule.getStartTime());
		obj.set(ScheduleKeys.END, this.schedule.getEndTime());
		obj.set(ScheduleKeys.IS_ALL_DAY, this.schedule.getEnabled());
		obj.set(ScheduleKeys.IS_ANNIVERSARY, this.schedule.getVisible());
		obj.set(ScheduleKeys.ANNIVERSARY_ID, this.schedule.getIcon());
		obj.set(ScheduleKeys.TITLE, this.schedule.getColor());
		obj.set(ScheduleKeys.MEMO, this.schedule.getFont());
		obj.set(ScheduleKeys.ICON, this.schedule.getAlignment());
		obj.set(ScheduleKeys.HUGGLIST_LINK, this.schedule.getOptions());
		obj.set(ScheduleKeys.INVITE_STATUS, this.schedule.getPlaceholder());
		obj.set(ScheduleKeys.LAT, this.schedule.getTooltip());
		obj.set(ScheduleKeys.LON, this.schedule.getHelpText());
		obj.set(ScheduleKeys.IS_ORIGINAL, this.schedule.getRequired());
		obj.set(ScheduleKeys.IS_ANNIVERSARY_BATCH_DONE, this.schedule.getDisabled());
		obj.save(this.saveCallback);
	}

	public void update(ScheduleSaveListener listener, String coupleUri, Schedule schedule) {
		this.listener = listener;
		this.schedule = schedule;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(coupleUri));
		// The Schedule's name holds the object's _id, as set by ScheduleConverter.
		KiiClause clause = KiiClause.and(
			KiiClause.equals("_id", schedule.getName())
		);
		// A single-clause and matches the same objects as the _id equality alone.
		KiiQuery query = new KiiQuery(clause);
		group.bucket("schedule").query(this.queryCallback, query);
	}
}
