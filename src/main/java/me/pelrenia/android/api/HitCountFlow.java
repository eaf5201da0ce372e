/*
 * Second step of counting a ticket hit: when onResult delivers a UserProfile, it stores that
 * profile's lot number on the counter as the hit limit, then queries ticket_hit_count for the
 * counter's adId; onDone reports failure.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import me.pelrenia.android.model.UserProfile;

class HitCountFlow implements ScheduleCallback {
    final TicketHitCounter owner;

    HitCountFlow(TicketHitCounter ticketHitCounter) {
        owner = ticketHitCounter;
    }

    @Override
    public void onResult(UserProfile profile) {
        long hitLimit = profile.getLotNumber();
        owner.lotHitNumber = hitLimit;
        KiiQuery query = new KiiQuery(KiiClause.equals("ad_id", owner.adId));
        Kii.bucket("ticket_hit_count").query(owner.hitQueryCallback, query);
    }

    @Override
    public void onDone() {
        owner.listener.onFailure();
    }
}
