/*
 * Looks up the hit-count record for an ad id and reports it through AdIdQueryCallback.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class TicketHitCountQuery {

    TicketHitCallback listener;
    private KiiQueryCallBack<KiiObject> queryCallback = new AdIdQueryCallback(this);

    protected TicketHitCountQuery() {
    }

    public void queryByAdId(TicketHitCallback listener, String code) {
        // The listener is kept in a field because AdIdQueryCallback reads it from here when the
        // query completes, so overlapping calls on one instance would replace it.
        this.listener = listener;
        KiiQuery query = new KiiQuery(KiiClause.equals("ad_id", code));
        Kii.bucket("ticket_hit_count").query(this.queryCallback, query);
    }
}
