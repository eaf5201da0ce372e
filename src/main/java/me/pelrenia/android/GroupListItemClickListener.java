/*
 * Handles a tap on a group row whose tag holds the row's position in the adapter's items. With
 * edit mode off, it hands that group to the listener. With edit mode on, it shows a dialog asking
 * whether to move the selected clips into the tapped group.
 */
package me.pelrenia.android;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import me.pelrenia.android.model.Feed;

class GroupListItemClickListener implements View.OnClickListener {

    final GroupListAdapter parent;

    GroupListItemClickListener(GroupListAdapter adapter) {
        this.parent = adapter;
    }

    @Override
    public void onClick(View view) {
        this.parent.imageManager.trackEvent("グループ表示ふるパた", "クリック", (String)null, (String)null);
        int position = ((Integer)view.getTag()).intValue();
        AlertDialog.Builder builder;
        if(this.parent.groupEditMode == GroupEditMode.GroupEdit_OFF) {
            Feed group = (Feed)this.parent.items.get(position);
            ((GroupConsumer)this.parent.listenerRef.get()).onGroupSelected(group);
            this.parent.imageManager.trackEvent("クリップTOP", "クリック", "グループ", group.getAuthor());
        } else {
            // The tapped view is kept in emptyView so that the move dialog's button listeners can
            // read its position tag and enable it again.
            this.parent.emptyView = view;
            this.parent.emptyView.setEnabled(false);
            Feed targetGroup = (Feed)this.parent.items.get(position);
            builder = new AlertDialog.Builder((Context)this.parent.contextRef.get());
            // Equal counts mean every clip of the group is selected: with 5 tags and 5 selected,
            // refreshing is true and the all-clips message is used; with 2 selected, the message
            // carries "2".
            if(this.parent.selectedGroup.getTags().size() == this.parent.selectedItems.size()) {
                this.parent.refreshing = true;
                builder.setMessage(((Context)this.parent.contextRef.get()).getString(R.string.GroupListMessage01) + ((Context)this.parent.contextRef.get()).getString(R.string.GroupListMessageAll2) + targetGroup.getAuthor() + ((Context)this.parent.contextRef.get()).getString(R.string.GroupListMessage04));
            } else {
                this.parent.refreshing = false;
                builder.setMessage(((Context)this.parent.contextRef.get()).getString(R.string.GroupListMessage01) + String.valueOf(this.parent.selectedItems.size()) + ((Context)this.parent.contextRef.get()).getString(R.string.GroupListMessage03) + targetGroup.getAuthor() + ((Context)this.parent.contextRef.get()).getString(R.string.GroupListMessage04));
            }

            builder.setPositiveButton("OK", this.parent.negativeListener);
            builder.setNegativeButton("Cancel", this.parent.positiveListener);
            // The dialog is not cancelable, so it closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.show();
            this.parent.imageManager.trackEvent("クリップグループを移動", "表示", (String)null, targetGroup.getAuthor());
            this.parent.imageManager.trackEvent("クリップXをXに移動します。", "表示", (String)null, targetGroup.getAuthor());
        }

    }
}
