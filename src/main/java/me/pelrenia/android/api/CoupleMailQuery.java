/*
 * Sets the couple_mail_address field on the couple row that contains a given user. startMailUpdate
 * stores the listener, user id and address, then queries the couple bucket by either user id
 * column. onQueryCompleted writes the address on the first row and saves it, and
 * CoupleMailSaveCallback reports the parsed couple or an error.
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

public class CoupleMailQuery extends KiiQueryCallBack<KiiObject> {
    private String userId;
    private String mailAddress;

    SessionCallback resultCallback;
    KiiObjectCallBack saveCallback = new CoupleMailSaveCallback(this);

    protected CoupleMailQuery() {
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        // An empty userId takes the error path. With no rows, nothing is saved and the error
        // callback runs.
        if(e == null && !this.userId.equals("")) {
            List<KiiObject> objects = result.getResult();
            if(objects.size() > 0) {
                KiiObject object = objects.get(0);
                // The address is a single field shared by the couple, so unlike the other couple
                // queries it is set without checking which partner's id matched.
                object.set("couple_mail_address", mailAddress);
                object.save(saveCallback);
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
     * userId is used only for the query and the empty check; it is not written to the row.
     */
    public void startMailUpdate(SessionCallback callback, String userId, String mailAddress) {
        this.resultCallback = callback;
        this.userId = userId;
        this.mailAddress = mailAddress;

        KiiClause clause = KiiClause.or(
                KiiClause.equals("user_id1", userId),
                KiiClause.equals("user_id2", userId));
        KiiQuery query = new KiiQuery(clause);
        Kii.bucket("couple").query(this, query);
    }
}
