package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.e;

/**
 * Only a null exception counts as success; the loaded object is converted to a Widget before the
 * listener sees it.
 */
class ScheduleObjectLoadCallback extends e {
    final ScheduleUpdater owner;

    ScheduleObjectLoadCallback(ScheduleUpdater scheduleUpdater) {
        owner = scheduleUpdater;
    }

    @Override
    public void a(int token, KiiObject result, Exception e) {
        super.a(token, result, e);
        if (e == null) {
            owner.listener.onSuccess(ScheduleConverter.toSchedule(result));
        } else {
            owner.listener.onFailure();
        }
    }
}
