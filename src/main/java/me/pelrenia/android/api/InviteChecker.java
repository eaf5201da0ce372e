/*
 * Checks whether a user has a pending invite by querying the couple bucket and letting
 * InviteCheckResultCallback report the result.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.util.Calendar;

public class InviteChecker {

    protected InviteChecker() {
    }

    public void checkInvites(InviteListener listener, String userId, String tel) {
        InviteCheckResultCallback callback = new InviteCheckResultCallback(this, listener);

        // The cutoff is the current local time minus one calendar day; called at 10:00, it matches
        // invites stamped from 10:00 the previous day. A row must also have couple_status 0 and a
        // matching guest tel or inviter id.
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.DAY_OF_MONTH, -1);
        long yesterday = cal1.getTimeInMillis();

        KiiClause clause = KiiClause.and(
                KiiClause.greaterThanOrEqual("invite_timestamp", yesterday),
                KiiClause.equals("couple_status", 0),
                KiiClause.or(
                        KiiClause.equals("invieted_guest_tel", tel),
                        KiiClause.equals("invite_user_id", userId)
                )
        );
        KiiQuery query = new KiiQuery(clause);
        Kii.bucket("couple").query(callback, query);
    }
}
