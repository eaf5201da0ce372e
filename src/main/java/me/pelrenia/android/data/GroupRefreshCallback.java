/*
 * Second step of reloading one group. A refresh error goes straight to the listener. Otherwise the
 * refreshed object is joined with its group_attribute entry by GroupAttributeCallback in
 * single-group mode, which reports the group or an error to the same listener.
 */
package me.pelrenia.android.data;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.util.Preferences;

/**
 * Receives a refreshed group object and reads its group_attribute entry, so that
 * GroupAttributeCallback hands the whole group to the listener.
 */
class GroupRefreshCallback extends KiiObjectCallBack {

    final KiiApiClient owner;
    private final GroupSelectListener listener;
    /**
     * Group id matched against the group_id field of the attribute entries.
     */
    private final String id;

    GroupRefreshCallback(KiiApiClient owner, GroupSelectListener listener, String id) {
        this.owner = owner;
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onRefreshCompleted(int token, KiiObject object, Exception e) {
        if (e != null) {
            listener.onGroupRefreshError(owner.describeError(e));
            return;
        }
        // A one-element list, so GroupAttributeCallback can yield at most this one group.
        List groups = new ArrayList();
        groups.add(object);
        // The bucket lives in the couple group whose URI is kept in preferences under
        // couple_group_id.
        String coupleGroupId = Preferences.getStringOrEmpty((Context) owner.contextRef.get(), "couple_group_id");
        KiiGroup.createByUri(Uri.parse(coupleGroupId)).bucket("group_attribute")
                .query(new GroupAttributeCallback(owner, groups, null, listener),
                        new KiiQuery(KiiClause.equals("group_id", id)));
    }
}
