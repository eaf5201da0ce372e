/*
 * Merges freshly loaded messages into the feeds given at construction, then rewrites the cached
 * feed list and notifies the listener. On success, the feed at index i gets the message list at
 * index i of the result, and messages whose room equals userId are marked sent. Cached feeds whose
 * title matches a loaded feed are dropped, as are untitled cached feeds when any feeds were
 * loaded. The loaded feeds are then appended, the list is sorted descending and persisted through
 * the client, and the listener receives the raw message lists. Failure and cancel both end in
 * onGroupMessagesError.
 */
package me.pelrenia.android.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.ItemOrderComparator;

class GroupDetailLoadCallback implements GroupDetailCallback {
    final KiiApiClient outer;
    private final List groups;
    private final String userId;
    private final Context context;

    private final ArrayItemsListener callback;

    GroupDetailLoadCallback(KiiApiClient kiiApiClient, List items, String userId, Context context, ArrayItemsListener callback) {
        this.outer = kiiApiClient;
        this.groups = items;
        this.userId = userId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(GroupDetailResult result) {
        if(result.success) {
            // Pairs groups and result.groups by index, so result.groups must hold at least as many
            // lists as groups has feeds.
            for(int i = 0; i < this.groups.size(); ++i) {
                for (DataMessage item : result.groups.get(i)) {
                    if (item.getRoomId().equals(this.userId)) {
                        item.setSent(true);
                    }
                }

                Feed feed = (Feed)this.groups.get(i);
                feed.setItems(result.groups.get(i));
            }

            ArrayList<Feed> items = new ArrayList<Feed>();
            // The cache is keyed by userId and the Feed class name, and loadList fills the empty
            // list passed in.
            FileCache.loadList(this.context, this.userId, Feed.class.getName(), items);
            Iterator iterator1 = items.iterator();

            // drop cached groups that are replaced by the loaded ones
            while(iterator1.hasNext()) {
                Feed group = (Feed)iterator1.next();
                for (Feed item : (List<Feed>) this.groups) {
                    if (group.getTitle() == null) {
                        if (iterator1 != null) {
                            iterator1.remove();
                        }
                        break;
                    }
                    if (group.getTitle().equals(item.getTitle())) {
                        iterator1.remove();
                        break;
                    }
                }
            }

            items.addAll(this.groups);
            // Sorting is skipped for zero or one feed, where order cannot change.
            if(items != null && items.size() > 1) {
                Collections.sort(items, new ItemOrderComparator("desc"));
            }

            this.outer.persistGroups(this.context, items);
            this.callback.onItems(result.groups);
        } else {
            // Both a failed result and a cancel reach the listener as onGroupMessagesError with fixed text.
            this.callback.onGroupMessagesError("getGroupDetail failure");
        }

    }

    @Override
    public void onCancelled() {
        this.callback.onGroupMessagesError("getGroupDetailAll cancel");
    }
}
