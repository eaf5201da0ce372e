/*
 * Fetches at most one couple row by its _id and passes it to an InviteQueryCallback, which records
 * the invite with the given user id and phone number.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class CoupleIdQuery {

    protected CoupleIdQuery() {
    }

    public void findCouple(FindCoupleListener listener, String coupleId, String userId, String tel) {
        KiiClause clause = KiiClause.equals("_id", coupleId);
        KiiQuery query = new KiiQuery(clause);
        query.setLimit(1);
        Kii.bucket("couple").query(new InviteQueryCallback(CoupleIdQuery.this, listener, tel, userId), query);
    }


}
