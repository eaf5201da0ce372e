package me.pelrenia.android.api;

import me.pelrenia.android.model2.Widget;

/**
 * Same methods as ScheduleSaveListener, but a distinct type; the two are not interchangeable.
 */
public interface ScheduleDetailCallback {
    void onSuccess(Widget dataMessage);

    void onFailure();
}
