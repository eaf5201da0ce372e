/*
 * Queries the promotion_log bucket, taken from Kii.bucket rather than a group, for records whose
 * user id equals either of two values. Results come back through PromotionLogQueryCallback.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class PromotionLogFetcher {

    protected PromotionLogFetcher() {
    }

    public void queryByUsers(
            final PromotionLogListener listener,
            final String usernameOrg, final String partnerOrg) {

        KiiQuery query = new KiiQuery(
                KiiClause.or(
                        KiiClause.equals(PromotionLogKeys.USER_ID, usernameOrg),
                        KiiClause.equals(PromotionLogKeys.USER_ID, partnerOrg)));
        KiiBucket bucket = Kii.bucket("promotion_log");
        // Each query gets a new callback that carries the listener, so one fetcher keeps no
        // per-query state.
        bucket.query(new PromotionLogQueryCallback(this, listener), query);
    }
}
