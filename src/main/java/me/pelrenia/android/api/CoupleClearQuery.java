/*
 * Sets a per-partner clear flag on the couple row of a given user. startClear stores the listener,
 * user id and flag, then queries the couple bucket for rows where user_id1 or user_id2 equals that
 * id. onQueryCompleted writes the flag on the first row and saves it through the shared
 * CoupleClearSaveCallback, which reports back through the stored listener.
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

public class CoupleClearQuery extends KiiQueryCallBack<KiiObject> {
    Boolean clearFlag;
    String userId;

    LoginListener callback;
    KiiObjectCallBack saveCallback = new CoupleClearSaveCallback(this);

    protected CoupleClearQuery() {
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {

        // Only the first returned row is used. When no row comes back, or neither id on it
        // matches, nothing is saved and the listener is not called.
        if(e == null && !this.userId.equals("")) {
            List<KiiObject> objects = result.getResult();
            if(objects.size() > 0) {
                KiiObject object = objects.get(0);
                String user_id1 = CoupleParser.getStringOrEmpty(object, "user_id1");
                if(user_id1.equals(this.userId)) {
                    object.set("user_id1_doClear", this.clearFlag);
                    object.save(saveCallback);
                }
                else {
                    String user_id2 = CoupleParser.getStringOrEmpty(object, "user_id2");
                    if(user_id2.equals(this.userId)) {
                        object.set("user_id2_doClear", this.clearFlag);
                        object.save(saveCallback);
                    }
                }
            }
        }
        else {
            this.callback.onError();
        }
        super.onQueryCompleted(token, result, e);
    }

    /**
     * The fields must be set before the query starts, because both callbacks read them when the
     * results arrive.
     */
    public void startClear(LoginListener callback, String userId, boolean shouldClear) {
        this.callback = callback;
        this.clearFlag = shouldClear;
        this.userId = userId;
        KiiClause clause = KiiClause.or(
                KiiClause.equals("user_id1", userId),
                KiiClause.equals("user_id2", userId));
        KiiQuery query = new KiiQuery(clause);
        Kii.bucket("couple").query(this, query);
    }

}
