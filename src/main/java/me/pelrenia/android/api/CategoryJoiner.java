/*
 * Marks a category record as holding something new for the other member of the couple. join stores
 * the listener and context, then queries the group's nowwillcategory bucket by couple, user and
 * category. CategoryJoinQueryCallback passes the first match to addUserFlag, which sets one flag
 * and saves through CategoryJoinSaveCallback. The callbacks read this object's fields, so each
 * join needs its own instance.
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

public class CategoryJoiner {

    CategoryJoinListener listener;
    private Context context;

    private KiiObjectCallBack saveCallback;

    private KiiQueryCallBack<KiiObject> queryCallback;

    protected CategoryJoiner() {

        this.saveCallback = new CategoryJoinSaveCallback(this);

        this.queryCallback = new CategoryJoinQueryCallback(this);
    }

    /**
     * Needs the context that join set. When the is_user_id1 preference is true, the second slot's
     * flag is set; otherwise the first slot's flag is set. The caller's own flag is never touched
     * here.
     */
    final void addUserFlag(KiiObject category) {

        final boolean isUserIdOne = Preferences.getBoolean(
                this.context, "is_user_id1");

        if (isUserIdOne) {

            category.set(CategoryKeys.USER_ID2_CONTAINS_NEW, true);
        } else {

            category.set(CategoryKeys.USER_ID1_CONTAINS_NEW, true);
        }

        // The save sends the record with only that one flag changed, and the result reaches the
        // listener through CategoryJoinSaveCallback.
        category.save(this.saveCallback);
    }

    public void join(final CategoryJoinListener listener,
                     final String groupUri, final String coupleId,
                     final String userId, final String category,
                     final Context context) {

        this.listener = listener;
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
