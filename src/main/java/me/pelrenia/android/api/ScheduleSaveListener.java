package me.pelrenia.android.api;

import me.pelrenia.android.model2.Widget;

/**
 * Listener for the ScheduleOverwriter and ScheduleUpdater flows; success carries the converted Widget.
 */
public interface ScheduleSaveListener {
    void onFailure();

    void onSuccess(Widget dataMessage);
}
