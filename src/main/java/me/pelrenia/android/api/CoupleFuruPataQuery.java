/*
 * Marks the newFuruPata flag as enabled for one partner of a couple row. startFuruPataUpdate
 * stores the listener and user id, then queries the couple bucket for rows whose user_id1 or
 * user_id2 equals that id. onQueryCompleted sets user_id1_newFuruPata_isEnabled or
 * user_id2_newFuruPata_isEnabled on the first row, depending on which id matches. It then saves
 * the row with CoupleFuruPataSaveCallback, which reports the parsed couple through the same
 * listener.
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

public class CoupleFuruPataQuery extends KiiQueryCallBack<KiiObject> {
    String userId;

    FuruPataListener resultCallback;
    KiiObjectCallBack saveCallback = new CoupleFuruPataSaveCallback(this);

    protected CoupleFuruPataQuery() {
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        // An empty userId takes the error path. With no rows, or a row where neither id matches,
        // nothing is saved and onError() is called.
        if(e == null && !this.userId.equals("")) {
            List<KiiObject> objects = result.getResult();
            if(objects.size() > 0) {
                KiiObject object = objects.get(0);
                String user_id1 = CoupleParser.getStringOrEmpty(object, "user_id1");
                // user_id1 is checked first, so if both ids equal the user, only the user_id1 flag
                // is set.
                if(user_id1.equals(this.userId)) {
                    object.set("user_id1_newFuruPata_isEnabled", Boolean.valueOf(true));
                    object.save(saveCallback);
                }
                else {
                    String user_id2 = CoupleParser.getStringOrEmpty(object, "user_id2");
                    if(user_id2.equals(this.userId)) {
                        object.set("user_id2_newFuruPata_isEnabled", Boolean.valueOf(true));
                        object.save(saveCallback);
                    }
                    else {
                        this.resultCallback.onError();
                    }
                }
            }
            else {
                this.resultCallback.onError();
            }
        }
        else {
            // Failures here use onError(), the same call the save callback uses for its errors.
            this.resultCallback.onError();
        }
        super.onQueryCompleted(token, result, e);
    }

    /**
     * Both fields are read later by onQueryCompleted and by the save callback, so they must be
     * assigned before the query is issued; reusing one instance for a second update replaces them.
     */
    public void startFuruPataUpdate(FuruPataListener callback, String userId) {
        this.resultCallback = callback;
        this.userId = userId;

        KiiClause clause = KiiClause.or(
                KiiClause.equals("user_id1", userId),
                KiiClause.equals("user_id2", userId));
        KiiQuery query = new KiiQuery(clause);
        Kii.bucket("couple").query(this, query);
    }
}
