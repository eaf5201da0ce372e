/*
 * Opens ListGroupDetailEditActivity for the detail screen's group with request code 999. Before
 * that, it disables the edit button and tracks the click with the group's author.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class GroupDetailEditClickListener implements View.OnClickListener {

    final ListGroupDetailActivity parent;

    GroupDetailEditClickListener(ListGroupDetailActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(View view) {
        this.parent.editButton.setEnabled(false);
        this.parent.eventTracker.trackEvent("クリップグループ詳細", "クリック", "Edit", this.parent.group.getAuthor());
        Intent intent = new Intent(this.parent, ListGroupDetailEditActivity.class);
        // The edit screen has to read the group under this exact key.
        intent.putExtra("gourpdata", this.parent.group);
        this.parent.startActivityForResult(intent, 999);
    }
}
