/*
 * After a successful update, removes the moved clips from the adapter's selected group and saves
 * that group again. It finds the group's item list in the adapter by title and keeps only the
 * items whose sender id matches no selected item. It rebuilds the tags from what is left, calls
 * updateGroupAttribute with the secondary loader and sends the same AddClip message as the save
 * callback. On failure it only dismisses the progress dialog.
 */
package me.pelrenia.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import me.pelrenia.android.data.CompletionCallback;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

class GroupClipUpdateCallback implements CompletionCallback {

    final GroupListAdapter parent;

    GroupClipUpdateCallback(GroupListAdapter adapter) {
        this.parent = adapter;
    }

    @Override
    public void onSuccess() {
        ArrayList groupItems = null;

        int index;
        // Takes the item list of the first entry whose title equals the selected group's title;
        // the iteration below needs such an entry to exist.
        for(index = 0; index < this.parent.items.size(); ++index) {
            if(((Feed)this.parent.items.get(index)).getTitle().equals(this.parent.selectedGroup.getTitle())) {
                groupItems = ((Feed)this.parent.items.get(index)).getItems();
                break;
            }
        }

        ArrayList remainingItems = new ArrayList();
        Iterator itemIterator = groupItems.iterator();

        // Keep only the items that were not among the moved selection
        while(true) {
            DataMessage item;
            boolean selected;
            // Each pass takes the next item and checks it against every selected item; a match
            // loops back for another item, so only unmatched items reach the add below.
            do {
                // This is the loop's only exit: once the items run out, the filtered list and its
                // tags are stored and the message is sent.
                if(!itemIterator.hasNext()) {
                    ArrayList remainingTags = this.parent.thumbnailCache.toMessageItems(remainingItems);
                    this.parent.selectedGroup.setItems(remainingItems);
                    this.parent.selectedGroup.setTags(remainingTags);
                    this.parent.thumbnailCache.updateGroupAttribute(this.parent.selectedGroup, this.parent.secondaryLoader, (Context)this.parent.contextRef.get());
                    String userName = Preferences.readString((Context)this.parent.contextRef.get(), "name");
                    String[] titleParts = this.parent.selectedGroup.getTitle().split("/");
                    String groupKey = titleParts[titleParts.length - 1];
                    this.parent.thumbnailCache.sendTypedMessage(userName + "さんがClipの" + this.parent.selectedGroup.getAuthor() + "を更新しました。", ServerMessageType.HUGGDataMessageTypeAddClip, groupKey, "", null, 0.0D, 0.0D);
                    Logger.logDebug("cs", userName + "さんがClipの" + this.parent.selectedGroup.getAuthor() + "を更新しました。");
                    return;
                }

                item = (DataMessage)itemIterator.next();
                selected = false;
                Iterator selectedIterator = this.parent.selectedItems.iterator();

                while(selectedIterator.hasNext()) {
                    DataMessage selectedItem = (DataMessage)selectedIterator.next();
                    // Matching is by sender id, so every item that shares a selected item's sender
                    // id is dropped, not only that one item.
                    if(item.getSenderId().equals(selectedItem.getSenderId())) {
                        selected = true;
                        break;
                    }
                }
            } while(selected);

            remainingItems.add(item);
        }
    }

    @Override
    public void onGroupUpdateError(String message) {
        this.parent.progressDialog.dismiss();
    }
}
