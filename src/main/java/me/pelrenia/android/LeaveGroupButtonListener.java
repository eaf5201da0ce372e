/*
 * Handles the leave-group button. It disables the button, hides the keyboard, and compares the
 * adapter's selection with the number of entries. It then shows a confirmation dialog whose OK and
 * Cancel go to the activity's dialog listeners, or a notice when nothing is selected.
 */
package me.pelrenia.android;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

class LeaveGroupButtonListener implements View.OnClickListener {
    final ListGroupDetailEditActivity activity;

    LeaveGroupButtonListener(ListGroupDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disabled at once; of the branches below, only the nothing-selected one enables it again.
        activity.footerEditButton1.setEnabled(false);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        BoardAdapter adapter = (BoardAdapter) activity.boardList.getAdapter();
        HashMap selected = adapter.getSelection();
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        int count = selected.size();
        int boardCount = activity.entries.size();
        ListGroupDetailEditActivity.eventTracker.trackEvent("クリップグループ編集", "クリック", "グループから外す", activity.boardGroup.getAuthor());

        String message;
        // Equal counts are checked first, so an empty entry list with an empty selection (0 == 0)
        // takes this all-selected branch and not the nothing-selected one.
        if (count == boardCount) {
            activity.allChecked = true;
            message = activity.getString(R.string.GroupListMessage01) + activity.getString(R.string.GroupListMessageAll);
            alert.setPositiveButton("OK", activity.dialogOkListener);
            alert.setNegativeButton("Cancel", activity.dialogCancelListener);
            ListGroupDetailEditActivity.eventTracker.trackEvent("クリップグループから外す", "表示", null, null);
        }
        else if (selected.size() == 0) {
            activity.allChecked = false;
            message = activity.getString(R.string.GroupListMessageNoCheck);
            alert.setNeutralButton("OK", null);
            alert.setMessage(message);
            alert.create().show();
            activity.footerEditButton1.setEnabled(true);
            return;
        }
        else {
            // e.g. 3 of 5 entries selected gives GroupListMessage01 + "3" + GroupListMessage02.
            message = activity.getString(R.string.GroupListMessage01) + String.valueOf(selected.size()) + activity.getString(R.string.GroupListMessage02);
            alert.setPositiveButton("OK", activity.dialogOkListener);
            alert.setNegativeButton("Cancel", activity.dialogCancelListener);
            ListGroupDetailEditActivity.eventTracker.trackEvent("クリップグループから外す", "表示", null, null);
        }
        alert.setMessage(message);
        alert.create().show();
        // Starts UpdateGroupNameTask with the trimmed title right after the dialog is shown,
        // without waiting for the user's choice.
        new UpdateGroupNameTask(activity).execute(activity.titleEdit.getText().toString().trim());
    }
}
