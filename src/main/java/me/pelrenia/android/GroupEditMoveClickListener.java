/*
 * Move button on the group edit screen. When only one persisted group exists it shows a toast and
 * does nothing else. Otherwise it hides the keyboard and reads the clips checked in the board
 * adapter. When there are no unsaved changes, it opens ListGroupDetailListActivity with the
 * selection and the current group under request code 999.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.HashMap;

class GroupEditMoveClickListener implements View.OnClickListener {

    final ListGroupDetailEditActivity parent;

    GroupEditMoveClickListener(ListGroupDetailEditActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(View view) {
        this.parent.footerEditButton2.setEnabled(false);
        if(this.parent.groupRepository.loadPersistedGroups(this.parent).size() == 1) {
            // With a single group there is nowhere to move clips.
            Toast.makeText(this.parent, this.parent.getResources().getString(R.string.only_one_group), Toast.LENGTH_LONG).show();
        } else {
            this.parent.footerEditButton2.setEnabled(false);
            InputMethodManager inputMethodManager = (InputMethodManager)this.parent.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ListGroupDetailEditActivity.eventTracker.trackEvent("クリップグループ編集", "クリック", "グループを移動", (String)null);
            HashMap selection = ((BoardAdapter)this.parent.boardList.getAdapter()).getSelection();
            // When nothing is checked, the button is enabled again and no screen opens.
            if(selection.size() == 0) {
                this.parent.footerEditButton2.setEnabled(true);
            } else if(!this.parent.hasChanges) {
                Intent intent = new Intent(this.parent, ListGroupDetailListActivity.class);
                // The selection map travels as a Serializable intent extra, so its contents must
                // be serializable too.
                intent.putExtra("checklist", selection);
                intent.putExtra("selectgroup", this.parent.boardGroup);
                this.parent.startActivityForResult(intent, 999);
            } else {
                this.parent.footerEditButton2.setEnabled(true);
                this.parent.titleSaved = false;
            }

        }
    }
}
