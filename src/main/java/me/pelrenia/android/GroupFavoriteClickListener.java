/*
 * Favorite toggle on the group detail screen. It flips the view's selected state and copies the
 * new state into the group's read flag. It then saves the group, with the activity as completion
 * callback, behind a non-cancelable progress dialog.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.data.CompletionCallback;
import me.pelrenia.android.model.Feed;

class GroupFavoriteClickListener implements View.OnClickListener {

    final ListGroupDetailActivity parent;

    GroupFavoriteClickListener(ListGroupDetailActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(View view) {
        this.parent.progressDialog.setCancelable(false);
        this.parent.progressDialog.setMessage("更新しています...");
        this.parent.progressDialog.show();
        this.parent.finishAfterSave = true;
        this.parent.eventTracker.trackEvent("クリップグループ詳細", "クリック", "お気に入り", this.parent.group.getAuthor());
        // The two branches differ only in the value: a selected view becomes unselected with read
        // set to false, and an unselected view the reverse.
        if(view.isSelected()) {
            view.setSelected(false);
            this.parent.group.setRead(false);
            this.parent.groupRepository.updateGroupAttribute(this.parent.group, (CompletionCallback)this.parent, (Context)this.parent);
        } else {
            view.setSelected(true);
            this.parent.group.setRead(true);
            this.parent.groupRepository.updateGroupAttribute(this.parent.group, (CompletionCallback)this.parent, (Context)this.parent);
        }

        // The data is marked as edited whether or not the save later succeeds.
        this.parent.dataEdited = true;
    }
}
