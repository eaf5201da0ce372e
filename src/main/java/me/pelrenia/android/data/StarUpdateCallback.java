/*
 * Completion step of a group_attribute lookup. A query error or an empty result is reported
 * through onGroupUpdateError. Otherwise the entry is saved, and the owner applies the group change
 * before onSuccess.
 */
package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model.Feed;

/**
 * Receives the group_attribute entry of a group whose star (read) flag or name changed, stores the
 * flag as isStared and the name as group_name, and then updates the cached group.
 */
class StarUpdateCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final Feed updatedGroup;
    private final CompletionCallback callback;
    private final Context context;

    StarUpdateCallback(KiiApiClient owner, Feed group, CompletionCallback callback, Context context) {
        this.owner = owner;
        this.updatedGroup = group;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e != null) {
            callback.onGroupUpdateError(owner.describeError(e));
            return;
        }
        List<KiiObject> objects = result.getResult();
        if (objects.size() == 0) {
            callback.onGroupUpdateError("group attribute not found");
            return;
        }
        // Only the first entry is written when several match.
        KiiObject attribute = objects.get(0);
        // isStared takes the group's isRead() value, and group_name takes its getAuthor() value.
        attribute.set("isStared", Boolean.valueOf(updatedGroup.isRead()));
        attribute.set("group_name", updatedGroup.getAuthor());
        try {
            // The no-argument save reports failure by throwing, so it is caught here; on failure
            // the cached group is left unchanged and onSuccess is not called.
            attribute.save();
        } catch (Exception ex) {
            callback.onGroupUpdateError(owner.describeError(ex));
            return;
        }
        owner.applyGroupChanges(context, updatedGroup, null, new ArrayList(), new ArrayList());
        callback.onSuccess();
    }
}
