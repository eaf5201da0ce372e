/*
 * Decides what a ticket-hit count query leads to: increment the existing record, report that the
 * limit is reached, or create the first record.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class HitCountQueryCallback extends KiiQueryCallBack<KiiObject> {
    final TicketHitCounter owner;

    HitCountQueryCallback(TicketHitCounter ticketHitCounter) {
        owner = ticketHitCounter;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
            List list = result.getResult();
            if (list.size() > 0) {
                KiiObject kiiObject = (KiiObject) list.get(0);
                long hitNumber = kiiObject.getLong("lot_hit_number");
                // lotHitNumber comes from HitCountFlow; for example, with a limit of 3 a stored 2
                // is saved as 3, while a stored 3 is reported with counted false.
                if (hitNumber < owner.lotHitNumber) {
                    owner.updateHitCount(kiiObject, hitNumber);
                } else {
                    owner.listener.onCounted(TicketHitCountBase.parseTicketHitCount(kiiObject), false);
                }
            } else {
                // No record exists yet for this ad_id, so one is created starting at 1.
                owner.createHitRecord();
            }
        } else {
            owner.listener.onFailure();
        }
    }
}
