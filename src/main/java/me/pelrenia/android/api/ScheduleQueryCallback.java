/*
 * Handles ScheduleOverwriter's group query: the first matching object goes to populateAndSave,
 * while no match or an error reports onFailure and nothing is saved.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class ScheduleQueryCallback extends KiiQueryCallBack<KiiObject> {
    final ScheduleOverwriter owner;

    ScheduleQueryCallback(ScheduleOverwriter scheduleSaver2) {
        owner = scheduleSaver2;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
            List list = result.getResult();
            if (list.size() > 0) {
                // Extra matches beyond the first are ignored.
                owner.populateAndSave((KiiObject) list.get(0));
            } else {
                owner.listener.onFailure();
            }
        } else {
            owner.listener.onFailure();
        }
    }
}
