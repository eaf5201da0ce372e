package me.pelrenia.android.api;

import me.pelrenia.android.model2.Schedule;

/**
 * Listener for the ScheduleOverwriter and ScheduleUpdater flows; success carries the converted Schedule.
 */
public interface ScheduleSaveListener {
    void onFailure();

    void onSuccess(Schedule dataMessage);
}
