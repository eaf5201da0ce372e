package me.pelrenia.android.data;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

/**
 * Receives the couple's group objects. Their names and star flags live in the group_attribute
 * bucket of the same couple group, so that bucket is read next and GroupAttributeCallback builds
 * the groups.
 */
class GroupQueryCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final ListCallback callback;
    private final String coupleGroupId;

    GroupQueryCallback(KiiApiClient owner, ListCallback callback, String coupleGroupId) {
        this.owner = owner;
        this.callback = callback;
        this.coupleGroupId = coupleGroupId;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e != null) {
            callback.onGroupListError(owner.describeError(e));
            return;
        }
        KiiGroup.createByUri(Uri.parse(coupleGroupId)).bucket("group_attribute")
                .query(new GroupAttributeCallback(owner, result.getResult(), callback, null), new KiiQuery());
    }
}
