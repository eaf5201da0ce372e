/*
 * Receives the result of the ticket_hit_count query by ad_id started by TicketHitCountQuery and
 * reports it through that query's listener as a Counter, or as onFailure when the query raised an
 * exception.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;
import me.pelrenia.android.model2.Counter;

import java.util.List;

class AdIdQueryCallback extends KiiQueryCallBack<KiiObject> {

    final TicketHitCountQuery owner;

    AdIdQueryCallback(TicketHitCountQuery ticketHitCountQuery) {
        this.owner = ticketHitCountQuery;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
            List data = result.getResult();
            TicketHitCallback ticketHitCallback = owner.listener;
            Counter counter = null;
            // An empty result still calls onLoaded, with a null Counter, and only the first match
            // is parsed.
            if (data.size() > 0) {
                counter = TicketHitCountBase.parseTicketHitCount((KiiObject) data.get(0));
            }
            ticketHitCallback.onLoaded(counter);
            return;
        }
        this.owner.listener.onFailure();
    }
}
