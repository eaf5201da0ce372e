package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.e;

/**
 * Reports the saved object as a Widget, or onFailure when the save raised an exception.
 */
class ScheduleSaveCallback extends e {
    final ScheduleSaver2 owner;

    ScheduleSaveCallback(ScheduleSaver2 scheduleSaver2) {
        owner = scheduleSaver2;
    }

    @Override
    public void a(int token, KiiObject result, Exception e) {
        if (e == null) {
            owner.listener.onSuccess(ScheduleConverter.toSchedule(result));
        } else {
            owner.listener.onFailure();
        }
    }
}
