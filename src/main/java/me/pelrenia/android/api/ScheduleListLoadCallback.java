/*
 * Takes the query result for ScheduleUpdater and passes the first object to updateObject; an empty
 * result and an error both end in the listener's onFailure.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class ScheduleListLoadCallback extends KiiQueryCallBack<KiiObject> {
    final ScheduleUpdater owner;

    ScheduleListLoadCallback(ScheduleUpdater scheduleUpdater) {
        owner = scheduleUpdater;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
            List objects = result.getResult();
            // Only the first object is updated, and any further matches are ignored.
            if (objects.size() > 0) {
                owner.updateObject((KiiObject) objects.get(0));
            } else {
                owner.listener.onFailure();
            }
        } else {
            owner.listener.onFailure();
        }
    }
}
