/*
 * After an uploaded photo's message is saved, appends a label for it to the couple feed's tags and
 * writes the feed with updateGroupAttribute, finishing in PhotoSaveCallback. Send errors are
 * forwarded to the caller.
 */
package me.pelrenia.android.data;

import android.content.Context;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.MessageType;
import me.pelrenia.android.model.TypedLabel;

class PhotoAppendCallback implements ItemChangeListener {

    final PhotoUploadCallback parent;
    private final ItemChangeListener callback;
    private final Feed couple;
    private final Context context;

    PhotoAppendCallback(PhotoUploadCallback parent, ItemChangeListener callback, Feed couple, Context context) {
        this.parent = parent;
        this.callback = callback;
        this.couple = couple;
        this.context = context;
    }

    @Override
    public void onSendError(String s) {
        this.callback.onSendError(s);
    }

    @Override
    public void onItemChanged(DataMessage t) {
        ArrayList newTags = this.couple.getTags();
        MessageType type = MessageType.fromServerType(t.getMessageType());
        TypedLabel label = new TypedLabel(t.getText(), type);
        newTags.add(label);

        Feed newCouple = new Feed(couple.getTitle(), couple.getAuthor(), null, couple.isRead(), couple.getUrl(), couple.getStartTime(), couple.getStartTime());
        newCouple.setTags(newTags);
        // The service is reached through PhotoUploadCallback and then PhotoSendCallback, so this
        // callback only works as part of that chain. The new Feed copies the old one, with null as
        // the third argument and the start time used twice.
        parent.parent.service.updateGroupAttribute(newCouple, new PhotoSaveCallback(PhotoAppendCallback.this, this.callback, t), context);
    }
}
