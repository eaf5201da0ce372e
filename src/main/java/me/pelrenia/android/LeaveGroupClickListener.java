/*
 * Dialog click handler that disables the edit button, logs the OK tap, and starts a LeaveGroupTask
 * for the activity's group with the adapter's current selection map.
 */
package me.pelrenia.android;

import android.content.DialogInterface;

import java.util.HashMap;

class LeaveGroupClickListener implements DialogInterface.OnClickListener {
    final ListGroupDetailEditActivity activity;

    LeaveGroupClickListener(ListGroupDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.footerEditButton1.setEnabled(false);
        ListGroupDetailEditActivity.eventTracker.trackEvent("クリップグループから外す", "クリック", "OK", null);
        BoardAdapter la = (BoardAdapter) activity.boardList.getAdapter();
        // The map is passed as is; LeaveGroupTask looks it up by sender id and casts its values to
        // DataMessage.
        HashMap selected = la.getSelection();
        new LeaveGroupTask(activity, activity.boardGroup, selected).execute();
    }
}
