/*
 * Dialog button listener that drops a pending clip move. It enables the group row that was
 * disabled when the dialog opened and tracks a cancel with the source group's author.
 */
package me.pelrenia.android;

import android.content.DialogInterface;

class GroupMoveCancelListener implements DialogInterface.OnClickListener {

    final GroupListAdapter parent;

    GroupMoveCancelListener(GroupListAdapter adapter) {
        this.parent = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.emptyView.setEnabled(true);
        this.parent.selectedGroup.getItems();
        this.parent.imageManager.trackEvent("クリップXをXに移動します。", "クリック", "Cancel", this.parent.selectedGroup.getAuthor());
    }
}
