/*
 * Completion callback for saving a clip group. On success it dismisses the adapter's progress
 * dialog and passes the group and the refreshing flag to the observer. It then sends and logs an
 * AddClip message naming the user and the group's author. On failure it only dismisses the dialog.
 */
package me.pelrenia.android;

import android.content.Context;

import me.pelrenia.android.data.CompletionCallback;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

class GroupClipSaveCallback implements CompletionCallback {

    final GroupListAdapter parent;

    GroupClipSaveCallback(GroupListAdapter adapter) {
        this.parent = adapter;
    }

    @Override
    public void onSuccess() {
        this.parent.progressDialog.dismiss();
        this.parent.observer.onGroupUpdated(this.parent.selectedGroup, this.parent.refreshing);
        String userName = Preferences.readString((Context)this.parent.contextRef.get(), "name");
        String[] titleParts = this.parent.selectedGroup.getTitle().split("/");
        // The key is the last slash-separated part of the title, so "a/b/c" gives "c", and a title
        // with no slash is used whole.
        String groupKey = titleParts[titleParts.length - 1];
        this.parent.thumbnailCache.sendTypedMessage(userName + "さんがClipの" + this.parent.selectedGroup.getAuthor() + "を更新しました。", ServerMessageType.HUGGDataMessageTypeAddClip, groupKey, "", null, 0.0D, 0.0D);
        Logger.logDebug("cs", userName + "さんがClipの" + this.parent.selectedGroup.getAuthor() + "を更新しました。");
    }

    @Override
    public void onGroupUpdateError(String message) {
        this.parent.progressDialog.dismiss();
    }
}
