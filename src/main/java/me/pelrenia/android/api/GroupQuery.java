/*
 * Finds the most recently modified group object whose couple_id equals the given id. It searches
 * the group bucket of the group named by groupUri and reports through GroupQueryCallback.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class GroupQuery {
    private KiiQueryCallBack<KiiObject> queryCallback;
    GroupListener listener;

    protected GroupQuery() {
        this.queryCallback = new GroupQueryCallback(this);
    }

    public void queryGroup(GroupListener listener, String groupUri, String coupleId) {
        // Stored for GroupQueryCallback to read when the result arrives. GroupLoader makes a new
        // GroupQuery for each call, so each instance carries one listener.
        this.listener = listener;
        KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
        KiiQuery query = new KiiQuery(KiiClause.equals("couple_id", coupleId));
        // Sorting by _modified in descending order with a limit of 1 returns only the newest
        // match.
        query.sortByDesc("_modified");
        query.setLimit(1);
        group.bucket(GroupLoader.GROUP_BUCKET).query(this.queryCallback, query);
    }
}
