/*
 * Writes a status string into one partner's status field of the couple row. startStatusUpdate
 * stores the listener, user id and status, then queries the couple bucket for rows where user_id1
 * or user_id2 equals that id. onQueryCompleted sets user_id1_status or user_id2_status on the
 * first row, checking user_id1 first. It saves the row with the CoupleStatusCallback held in
 * saveCallback.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

public class CoupleStatusQuery extends KiiQueryCallBack<KiiObject> {
    String status;
    String userId;

    PartnerStatusListener resultCallback;
    KiiObjectCallBack saveCallback = new CoupleStatusCallback(this);

    protected CoupleStatusQuery() {
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        // An empty userId takes the error path. With no rows, nothing is saved and the error
        // callback runs.
        if(e == null && !this.userId.equals("")) {
            List<KiiObject> objects = result.getResult();
            if(objects.size() > 0) {
                KiiObject object = objects.get(0);
                String user_id1 = CoupleParser.getStringOrEmpty(object, "user_id1");
                // When the row is found but neither id equals the user, nothing is saved and
                // resultCallback is not called.
                if(user_id1.equals(this.userId)) {
                    object.set("user_id1_status", status);
                    object.save(saveCallback);
                }
                else {
                    String user_id2 = CoupleParser.getStringOrEmpty(object, "user_id2");
                    if(user_id2.equals(this.userId)) {
                        object.set("user_id2_status", status);
                        object.save(saveCallback);
                    }
                }
            }
            else {
                this.resultCallback.onError();
            }
        }
        else {
            this.resultCallback.onError();
        }
        super.onQueryCompleted(token, result, e);
    }

    /**
     * The fields are set before the query is sent because onQueryCompleted reads them when the
     * results arrive; a second call on the same instance replaces them.
     */
    public void startStatusUpdate(PartnerStatusListener callback, String userId, String status) {
        this.resultCallback = callback;
        this.status = status;
        this.userId = userId;
        KiiClause clause = KiiClause.or(
				KiiClause.equals("user_id1", userId),
				KiiClause.equals("user_id2", userId));
		KiiQuery query = new KiiQuery(clause);
        Kii.bucket("couple").query(this, query);
    }

}
