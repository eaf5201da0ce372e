/*
 * Looks up the newest user_attribute record by phone number or by user id and reports it to a
 * UserFetchListener.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class UserAttributeQuery {
    UserFetchListener listener;
    String pendingValue;
    private KiiQueryCallBack<KiiObject> queryCallback = new UserAttributeQueryCallback(this);
    protected UserAttributeQuery() {
    }

    public void queryByTel(UserFetchListener listener, String tel) {
        // The tel lookup passes its listener through a new TelQueryCallback and leaves the shared
        // fields untouched.
        KiiQuery query = new KiiQuery(KiiClause.equals("tel", tel));
        query.setLimit(1);
        query.sortByDesc("_created");
        Kii.bucket("user_attribute").query(new TelQueryCallback(this, listener), query);
    }

    public void queryByUserId(UserFetchListener listener, String userId, String value) {
        this.listener = listener;
        // UserAttributeQueryCallback hands pendingValue back unchanged together with the found
        // record.
        this.pendingValue = value;
        KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
        query.setLimit(1);
        query.sortByDesc("_created");
        Kii.bucket("user_attribute").query(this.queryCallback, query);
    }
}
