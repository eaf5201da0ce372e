/*
 * Carries out a confirmed clip move. It appends the selected clips to the tapped group's items and
 * tags. It splits the source group's items by sender id into those that stay and those that leave,
 * and gives the source only the ones that stay. It then enables the tapped row again and runs a
 * GroupMoveTask with both groups while a non-cancelable progress dialog shows.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;

import me.pelrenia.android.data.GroupMoveTask;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;

class GroupMoveConfirmListener implements DialogInterface.OnClickListener {

    final GroupListAdapter parent;

    GroupMoveConfirmListener(GroupListAdapter adapter) {
        this.parent = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped row's tag gives the target position; GroupListItemClickListener stored that
        // row in emptyView before showing the dialog.
        int position = ((Integer)this.parent.emptyView.getTag()).intValue();
        Feed targetGroup = (Feed)this.parent.items.get(position);
        ArrayList targetItems = ((Feed)this.parent.items.get(position)).getItems();
        targetItems.addAll(this.parent.selectedItems);
        // The tags are rebuilt from the full item list after the append, so they stay in step with
        // the items.
        ArrayList targetTags = this.parent.thumbnailCache.toMessageItems(targetItems);
        targetGroup.setItems(targetItems);
        targetGroup.setTags(targetTags);
        // A new dialog replaces the adapter's reference, so the clip callbacks that dismiss
        // progressDialog dismiss this one.
        this.parent.progressDialog = new ProgressDialog((Context)this.parent.contextRef.get());
        this.parent.progressDialog.setCancelable(false);
        this.parent.progressDialog.setMessage("グループを移動しています...");
        this.parent.progressDialog.show();
        ArrayList sourceItems = this.parent.selectedGroup.getItems();
        ArrayList remainingItems = new ArrayList();
        ArrayList movedItems = new ArrayList();
        Iterator sourceIterator = sourceItems.iterator();

        // Split the source group's items into those that stay and those being moved
        while(sourceIterator.hasNext()) {
            DataMessage item = (DataMessage)sourceIterator.next();
            boolean selected = false;
            Iterator selectedIterator = this.parent.selectedItems.iterator();

            while(selectedIterator.hasNext()) {
                DataMessage selectedItem = (DataMessage)selectedIterator.next();
                // A source item counts as moved when any selected item has the same sender id.
                if(item.getSenderId().equals(selectedItem.getSenderId())) {
                    selected = true;
                    break;
                }
            }

            if(!selected) {
                remainingItems.add(item);
            } else {
                movedItems.add(item);
            }
        }

        ArrayList remainingTags = this.parent.thumbnailCache.toMessageItems(remainingItems);
        // For example, if the source holds items A, B and C and B is selected, the source keeps A
        // and C, and its tags come from those two.
        this.parent.selectedGroup.setItems(remainingItems);
        this.parent.selectedGroup.setTags(remainingTags);
        Iterator movedIterator = movedItems.iterator();

        while(movedIterator.hasNext()) {
            DataMessage movedItem = (DataMessage)movedIterator.next();
            if(!movedItem.isLiked()) {
                movedIterator.remove();
            }
        }

        movedItems.addAll(this.parent.selectedItems);
        if(remainingItems.size() > 0) {
            new ArrayList();
        }

        this.parent.emptyView.setEnabled(true);
        // The task receives group objects that were already updated in memory above.
        GroupMoveTask task = new GroupMoveTask((Context)this.parent.contextRef.get(), this.parent.secondaryLoader, this.parent.selectedGroup, targetGroup);
        task.execute(new Void[0]);
        this.parent.imageManager.trackEvent("クリップグループを移動", "選択", "移動先", this.parent.selectedGroup.getAuthor());
        this.parent.imageManager.trackEvent("クリップXをXに移動します。", "選択", "移動先", targetGroup.getAuthor());
    }
}
