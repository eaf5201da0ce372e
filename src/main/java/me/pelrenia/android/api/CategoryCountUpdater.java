/*
 * Adds one to, or removes one from, a category's stored count, and creates the record when none
 * exists. update stores all its inputs in fields and queries the group's nowwillcategory bucket by
 * couple, user and category. CountQueryCallback then calls updateCountObject for the first match,
 * or createCountObject when nothing matches. Both paths save through CountSaveCallback, which
 * parses the saved object and tells the listener. The callbacks read these fields later, so each
 * update call needs its own instance.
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

public class CategoryCountUpdater {

    CountUpdateListener listener;
    /**
     * This flag chooses +1 or -1 here, and the starting value of 1 or 0 in CountQueryCallback.
     */
    boolean increment;
    private String groupUri;
    private String coupleId;
    private String userId;
    private String category;
    private String imageUrl;

    private KiiObjectCallBack saveCallback;

    private KiiQueryCallBack<KiiObject> queryCallback;

    protected CategoryCountUpdater() {

        this.saveCallback = new CountSaveCallback(this);

        this.queryCallback = new CountQueryCallback(this);
    }

    /**
     * Builds a new record from the fields that update set, so it is only valid after update has
     * run. The starting count is stored as a long, next to the image URL given by the caller.
     */
    void createCountObject(long initialCount) {

        KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
        KiiBucket bucket = group.bucket("nowwillcategory");
        KiiObject categoryCount = bucket.object();

        categoryCount.set(CategoryKeys.COUPLE_ID, coupleId);
        categoryCount.set(CategoryKeys.USER_ID, userId);
        categoryCount.set(CategoryKeys.CATEGORY, category);
        categoryCount.set(CategoryKeys.IMAGE_URL, imageUrl);
        categoryCount.set(CategoryKeys.COUNT, initialCount);

        categoryCount.save(this.saveCallback);
    }

    void updateCountObject(KiiObject category) {

        // The stored count is read as a long and moved by exactly one. For example, 4 becomes 5
        // when increment is true, and 0 becomes -1 when it is false.
        long currentCount = category.getLong(CategoryKeys.COUNT);
        long newCount;

        if (this.increment) {
            newCount = currentCount + 1;
        } else {
            newCount = currentCount - 1;
        }

        // Every change replaces the image URL with the one passed to update, whether or not it
        // differs.
        category.set(CategoryKeys.IMAGE_URL, this.imageUrl);
        category.set(CategoryKeys.COUNT, newCount);

        category.save(this.saveCallback);
    }

    public void update(final CountUpdateListener listener,
                       final String groupUri, final String coupleId,
                       final String userId, final String category,
                       final boolean increment, final String imageUrl) {

        this.listener = listener;
        this.groupUri = groupUri;
        this.coupleId = coupleId;
        this.userId = userId;
        this.category = category;
        this.imageUrl = imageUrl;
        this.increment = increment;

        KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
        KiiQuery query = new KiiQuery(
                KiiClause.and(
                        KiiClause.equals(CategoryKeys.COUPLE_ID, coupleId),
                        KiiClause.equals(CategoryKeys.USER_ID, userId),
                        KiiClause.equals(CategoryKeys.CATEGORY, category)));
        KiiBucket bucket = group.bucket("nowwillcategory");
        bucket.query(this.queryCallback, query);
    }
}
