/*
 * Sends the given title, along with the user's saved name, through the group repository's add-clip
 * message on a background thread; the task has no post-execute step.
 */
package me.pelrenia.android;

import android.os.AsyncTask;

import me.pelrenia.android.util.Preferences;

class UpdateGroupNameTask extends AsyncTask<String, Void, Void> {
    final ListGroupDetailEditActivity activity;

    UpdateGroupNameTask(ListGroupDetailEditActivity activity) {
        super();
        this.activity = activity;
    }

    protected Void updateGroupName(String... params) {
        // Does nothing when activeInstance is null; otherwise at least one parameter is needed,
        // since only params[0] is read.
        if (activity.activeInstance != null) {
            String authorName = Preferences.getStringOrEmpty(activity.activeInstance.getApplicationContext(), "name");
            activity.groupRepository.sendAddClipMessage(activity.activeInstance.getApplicationContext(), params[0], authorName);
        }
        return null;
    }

    @Override
    protected Void doInBackground(String... text) {
        return updateGroupName(text);
    }
}
