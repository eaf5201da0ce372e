package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model.Feed;
import me.pelrenia.android.util.HuggDataConverter;

/**
 * Joins group objects with their group_attribute entries into Feeds. A list request gets every
 * group that has an entry (an empty list when none has); a single-group request gets that group,
 * or onGroupRefreshError when it has no entry.
 */
class GroupAttributeCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final List groupObjects;
    private final ListCallback listCallback;
    private final GroupSelectListener selectListener;

    GroupAttributeCallback(KiiApiClient owner, List groupObjects, ListCallback listCallback,
            GroupSelectListener selectListener) {
        this.owner = owner;
        this.groupObjects = groupObjects;
        this.listCallback = listCallback;
        this.selectListener = selectListener;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        String error = null;
        List groups = null;
        if (e != null) {
            error = owner.describeError(e);
        } else {
            groups = HuggDataConverter.parseGroups(groupObjects, result.getResult());
        }
        if (selectListener != null) {
            if (groups != null && groups.size() > 0) {
                selectListener.onGroupSelected((Feed) groups.get(0));
            } else {
                selectListener.onGroupRefreshError(error == null ? "group not found" : error);
            }
        } else if (error != null) {
            listCallback.onGroupListError(error);
        } else {
            listCallback.onGroupListLoaded(groups == null ? new ArrayList() : groups);
        }
    }
}
