/*
 * Completion callback for a cloud object call on a group. On failure it reports the exception text
 * through onGroupUpdateError. Otherwise it passes the group, its contents and its tags to
 * KiiApiClient.access$1800 and then calls onSuccess.
 */
package me.pelrenia.android.data;

import android.content.Context;

import java.util.ArrayList;

import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model.Feed;

class GroupCreateCallback extends KiiObjectCallBack {
    final GroupSaveCallback owner;
    private final CompletionCallback listener;
    private final Context context;
    private final Feed group;
    private final ArrayList contents;

    GroupCreateCallback(GroupSaveCallback owner, Context context, Feed group, ArrayList contents, CompletionCallback listener) {
        this.owner = owner;
        this.context = context;
        this.group = group;
        this.contents = contents;
        this.listener = listener;
    }

    @Override
    public void onDeleteCompleted(int token, Exception e) {
        // Forwarding and onSuccess run only when the creation completed without an exception.
        if (e != null) {
            this.listener.onGroupUpdateError(e.toString());
            return;
        }
        // The first argument is reached through five parent links from owner; the Context is
        // passed through and the third argument is null.
        KiiApiClient.access$1800(owner.parent.parent.parent.parent.parent, this.context, null, this.group, this.contents, this.group.getTags());
        this.listener.onSuccess();
    }
}
