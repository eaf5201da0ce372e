/*
 * Increments an ad id's hit count up to a limit taken from a user profile. countHit or
 * countHitByAdId stores the listener and adId, then OperationFacade is given HitCountFlow, which
 * sets lotHitNumber and queries the record. HitCountQueryCallback then creates the record,
 * increments it, or reports that the limit is reached, and HitCountSaveCallback reports the saved
 * result. The callbacks all read these fields, so one instance handles one count at a time.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;

public class TicketHitCounter {
    String adId;
    TicketHitCountCallback listener;
    long lotHitNumber;
    private ScheduleCallback hitCountCallback;
    private KiiObjectCallBack saveCallback;
    KiiQueryCallBack<KiiObject> hitQueryCallback;

    protected TicketHitCounter() {
        this.lotHitNumber = 0;
        this.hitCountCallback = new HitCountFlow(this);
        this.saveCallback = new HitCountSaveCallback(this);
        this.hitQueryCallback = new HitCountQueryCallback(this);
    }

    final void createHitRecord() {
        KiiObject object = Kii.bucket("ticket_hit_count").object();
        object.set("ad_id", this.adId);
        object.set("lot_hit_number", 1);
        object.save(this.saveCallback, false);
    }

    void updateHitCount(KiiObject kiiObject, long hitNumber) {
        kiiObject.set("lot_hit_number", 1L + hitNumber);
        kiiObject.save(this.saveCallback, false);
    }

    public void countHit(TicketHitCountCallback listener, String adId) {
        this.listener = listener;
        this.adId = adId;
        OperationFacade.runOperation(this.hitCountCallback, adId);
    }

    public void countHitByAdId(TicketHitCountCallback listener, String adId) {
        this.listener = listener;
        this.adId = adId;
        // Unlike countHit, only the last path segment of adId is passed to runOperation, while the
        // full adId is still the value the record is queried and stored under.
        OperationFacade.runOperation(this.hitCountCallback, TicketHitCountBase.lastPathSegment(adId));
    }
}
