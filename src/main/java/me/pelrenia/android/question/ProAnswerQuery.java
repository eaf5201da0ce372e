/*
 * Queries the pro_answer bucket for the object whose _id equals the given id, newest first by
 * _created, and passes the result to ProAnswerQueryCallback, which reports to the listener.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class ProAnswerQuery {

    protected ProAnswerQuery() {

    }

    public void queryProAnswer(final ProAnswerResultCallback listener, String id) {


        KiiQuery query = new KiiQuery(KiiClause.equals("_id", id));
        query.sortByDesc("_created");

        Kii.bucket("pro_answer").query(new ProAnswerQueryCallback(this, listener), query);
    }
}
