package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model2.Schedule;

/**
 * Maps stored schedule fields onto Schedule setters. The field-to-setter pairing must match
 * ScheduleSaver and ScheduleUpdater, or values move between fields on a round trip.
 */
public class ScheduleConverter extends KiiFieldUtils {

	private static final String SCHEDULE_BUCKET = "schedule";

	/**
	 * Any exception while reading yields null instead of a partial Schedule, so callers may receive
	 * null.
	 */
	static Schedule toSchedule(KiiObject obj) {
		Schedule schedule = null;
		try {
			schedule = new Schedule();
			schedule.setName(getStringOrEmpty(obj, "_id"));
			schedule.setLabel(getStringOrEmpty(obj, ScheduleKeys.COUPLE_ID));
			schedule.setHint(getStringOrEmpty(obj, ScheduleKeys.USER_ID));
			schedule.setStartTime(getLongOrZero(obj, ScheduleKeys.START));
			schedule.setEndTime(getLongOrZero(obj, ScheduleKeys.END));
			schedule.setEnabled(getBooleanOrFalse(obj, ScheduleKeys.IS_ALL_DAY));
			schedule.setVisible(getBooleanOrFalse(obj, ScheduleKeys.IS_ANNIVERSARY));
			schedule.setIcon(getStringOrEmpty(obj, ScheduleKeys.ANNIVERSARY_ID));
			schedule.setColor(getStringOrEmpty(obj, ScheduleKeys.TITLE));
			schedule.setFont(getStringOrEmpty(obj, ScheduleKeys.MEMO));
			schedule.setAlignment(getStringOrEmpty(obj, ScheduleKeys.ICON));
			schedule.setOptions(getJsonArrayOrEmpty(obj, ScheduleKeys.HUGGLIST_LINK));
			schedule.setPlaceholder(getStringOrEmpty(obj, ScheduleKeys.INVITE_STATUS));
			schedule.setTooltip(getStringOrEmpty(obj, ScheduleKeys.LAT));
			schedule.setHelpText(getStringOrEmpty(obj, ScheduleKeys.LON));
			schedule.setRequired(getBooleanOrFalse(obj, ScheduleKeys.IS_ORIGINAL));
			schedule.setCreatedAt(getLongOrZero(obj, "_created"));
			schedule.setModifiedAt(getLongOrZero(obj, "_modified"));
			schedule.setDisabled(getBooleanOrFalse(obj, ScheduleKeys.IS_ANNIVERSARY_BATCH_DONE));
		} catch (Exception e) {
			schedule = null;
		}
		return schedule;
	}
}
