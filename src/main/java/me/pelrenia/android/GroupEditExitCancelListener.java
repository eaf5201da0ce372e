/*
 * Cancel button of a dialog on the group edit screen: it tracks the cancel and enables
 * footerEditButton1 again so it accepts taps.
 */
package me.pelrenia.android;

import android.content.DialogInterface;

class GroupEditExitCancelListener implements DialogInterface.OnClickListener {

    final ListGroupDetailEditActivity parent;

    GroupEditExitCancelListener(ListGroupDetailEditActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListGroupDetailEditActivity.eventTracker.trackEvent("クリップグループから外す", "クリック", "Cancel", (String)null);
        this.parent.footerEditButton1.setEnabled(true);
    }
}
