package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

/**
 * Reports the saved object as a Schedule, or onFailure when the save raised an exception.
 */
class ScheduleSaveCallback extends KiiObjectCallBack {
    final ScheduleOverwriter owner;

    ScheduleSaveCallback(ScheduleOverwriter scheduleSaver2) {
        owner = scheduleSaver2;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject result, Exception e) {
        if (e == null) {
            owner.listener.onSuccess(ScheduleConverter.toSchedule(result));
        } else {
            owner.listener.onFailure();
        }
    }
}
