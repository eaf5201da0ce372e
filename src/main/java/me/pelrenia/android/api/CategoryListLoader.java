/*
 * Loads every category record of one user from the group's nowwillcategory bucket. The records are
 * parsed by CategoryListQueryCallback and handed to the listener, together with the showAll flag
 * the caller passed in.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class CategoryListLoader {

    CategoryListListener listener;

    /**
     * This flag plays no part in the query; it is only handed back through onLoaded.
     */
    boolean showAll;

    private KiiQueryCallBack<KiiObject> queryCallback;

    protected CategoryListLoader() {

        this.queryCallback = new CategoryListQueryCallback(this);
    }

    public void load(final CategoryListListener listener,
                     final String groupUri, final String coupleId,
                     final String userId, final boolean showAll) {

        this.listener = listener;
        this.showAll = showAll;

        KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
        // The and clause wraps a single condition, so the user id is the only filter on the
        // results.
        KiiQuery query = new KiiQuery(
                KiiClause.and(
                        KiiClause.equals(CategoryKeys.USER_ID, userId)));
        KiiBucket bucket = group.bucket("nowwillcategory");
        bucket.query(this.queryCallback, query);
    }
}
