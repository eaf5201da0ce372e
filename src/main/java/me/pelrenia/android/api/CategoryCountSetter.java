/*
 * Overwrites the stored count of one category record with a fixed value. setCount stores the
 * listener and count, then queries the group's nowwillcategory bucket for the record that matches
 * couple, user and category. This object is itself the query callback. On a match, the first
 * record gets the new count and is saved through CountSetSaveCallback, which reports onCountSet.
 * No match, or any query error, reports onCountSetFailed.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

public class CategoryCountSetter extends KiiQueryCallBack<KiiObject> {

    /**
     * CountSetSaveCallback reads this field when the save finishes, so setCount must assign it
     * before the query starts.
     */
    CategoryCountListener listener;
    KiiObjectCallBack saveCallback;

    private int count;

    protected CategoryCountSetter() {

        this.saveCallback = new CountSetSaveCallback(this);
    }

    @Override
    public void onQueryCompleted(
            int token, KiiQueryResult result, Exception e) {

        if (e == null) {
            // query succeeded
            List<KiiObject> list = result.getResult();

            // Only the first match is changed; any other records with the same three keys keep
            // their counts.
            if (list.size() > 0) {
                KiiObject category = list.get(0);
                category.set(CategoryKeys.COUNT, this.count);
                category.save(this.saveCallback);
            } else {
                this.listener.onCountSetFailed();
            }
        } else {
            // handle error
            this.listener.onCountSetFailed();
        }

        super.onQueryCompleted(token, result, e);
    }

    public void setCount(final CategoryCountListener listener,
                         final String groupUri, final String coupleId,
                         final String userId, final String category,
                         final int count) {

        this.listener = listener;
        // The count is kept until the query reply arrives, so a second setCount on the same
        // instance before then would replace it.
        this.count = count;

        KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
        KiiQuery query = new KiiQuery(
                KiiClause.and(
                        KiiClause.equals(CategoryKeys.COUPLE_ID, coupleId),
                        KiiClause.equals(CategoryKeys.USER_ID, userId),
                        KiiClause.equals(CategoryKeys.CATEGORY, category)));
        KiiBucket bucket = group.bucket("nowwillcategory");
        bucket.query(this, query);
    }
}
