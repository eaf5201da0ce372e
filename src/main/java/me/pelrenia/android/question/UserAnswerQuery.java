/*
 * Queries the user_answer bucket for the object whose _id equals the given id, newest first by
 * _created, and passes the result to UserAnswerQueryCallback, which reports to the listener.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class UserAnswerQuery {

    protected UserAnswerQuery() {

    }

    public void queryUserAnswer(final UserAnswerResultCallback listener, String id) {


        KiiQuery query = new KiiQuery(KiiClause.equals("_id", id));
        query.sortByDesc("_created");

        Kii.bucket("user_answer").query(new UserAnswerQueryCallback(this, listener), query);
    }
}
