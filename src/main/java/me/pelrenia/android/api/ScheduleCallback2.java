package me.pelrenia.android.api;

import me.pelrenia.android.model2.Widget;

/**
 * Listener for the ScheduleSaver2 and ScheduleUpdater flows; success carries the converted Widget.
 */
public interface ScheduleCallback2 {
    void onFailure();

    void onSuccess(Widget dataMessage);
}
