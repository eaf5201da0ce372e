package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

/**
 * Only a null exception counts as success; the loaded object is converted to a Schedule before the
 * listener sees it.
 */
class ScheduleUpdateSaveCallback extends KiiObjectCallBack {
    final ScheduleUpdater owner;

    ScheduleUpdateSaveCallback(ScheduleUpdater scheduleUpdater) {
        owner = scheduleUpdater;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject result, Exception e) {
        super.onSaveCompleted(token, result, e);
        if (e == null) {
            owner.listener.onSuccess(ScheduleConverter.toSchedule(result));
        } else {
            owner.listener.onFailure();
        }
    }
}
