/*
 * Updates the per-user new-content flags on one category record. update stores the listener,
 * isSwitched and context, then queries the group's nowwillcategory bucket by couple, user and
 * category. CategoryQueryCallback passes the first match to updateUserFlags, which saves through
 * CategorySaveCallback, and from there the result reaches the listener.
 */
package me.pelrenia.android.api;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import me.pelrenia.android.util.Preferences;

public class CategoryUpdater {

    CategoryUpdateListener listener;
    private boolean isSwitched;
    private Context context;

    private KiiObjectCallBack saveCallback;

    private KiiQueryCallBack<KiiObject> queryCallback;

    protected CategoryUpdater() {

        this.saveCallback = new CategorySaveCallback(this);

        this.queryCallback = new CategoryQueryCallback(this);
    }

    /**
     * The is_user_id1 preference decides which slot belongs to the caller. With isSwitched true,
     * the caller's flag is cleared and the other is set; for example, a first-slot user gets
     * userId1ContainsNew false and userId2ContainsNew true. With isSwitched false, only the
     * caller's own flag is cleared, and the other keeps its stored value.
     */
    final void updateUserFlags(KiiObject category) {

        if (isSwitched) {

            final boolean isUserIdOne = Preferences.getBoolean(
                    this.context, "is_user_id1");

            if (isUserIdOne) {

                category.set(CategoryKeys.USER_ID1_CONTAINS_NEW, false);

                category.set(CategoryKeys.USER_ID2_CONTAINS_NEW, true);
            } else {

                category.set(CategoryKeys.USER_ID1_CONTAINS_NEW, true);

                category.set(CategoryKeys.USER_ID2_CONTAINS_NEW, false);
            }
        } else {

            if (Preferences.getBoolean(this.context, "is_user_id1")) {

                category.set(CategoryKeys.USER_ID1_CONTAINS_NEW, false);
            } else {

                category.set(CategoryKeys.USER_ID2_CONTAINS_NEW, false);
            }
        }
        category.save(this.saveCallback);
    }

    public void update(final CategoryUpdateListener listener,
                       final String groupUri, final String coupleId,
                       final String userId, final String category,
                       final boolean isSwitched, final Context context) {

        this.listener = listener;
        // These fields are stored because updateUserFlags runs later, from the query callback, and
        // reads them at that time.
        this.isSwitched = isSwitched;
        this.context = context;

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
