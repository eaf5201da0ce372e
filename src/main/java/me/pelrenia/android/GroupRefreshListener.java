/*
 * Receives the loaded group list, stores it on the NewGroupClipActivity, and hands that same list
 * to the group repository's upload call with an ItemsLoadCallback; load errors are ignored.
 */
package me.pelrenia.android;

import java.util.List;

import me.pelrenia.android.data.ListCallback;

class GroupRefreshListener implements ListCallback {
    final NewGroupClipActivity activity;

    GroupRefreshListener(NewGroupClipActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onGroupListError(String message) { }

    @Override
    public void onGroupListLoaded(List items) {
        activity.groups = items;
        activity.groupRepository.uploadMessages(activity.groups, new ItemsLoadCallback(this), activity.getBaseContext());
    }
}
