package me.pelrenia.android.api;

import me.pelrenia.android.model2.Schedule;

/**
 * Same methods as ScheduleSaveListener, but a distinct type; the two are not interchangeable.
 */
public interface ScheduleDetailCallback {
    void onSuccess(Schedule dataMessage);

    void onFailure();
}
