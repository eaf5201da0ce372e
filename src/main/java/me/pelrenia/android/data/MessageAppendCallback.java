/*
 * Second step of sending a message. After the message is saved, it appends a label for it to the
 * couple feed's tags and writes the feed through updateGroupAttribute, with
 * MessageAppendDoneCallback handling completion. Send errors go straight to the caller.
 */
package me.pelrenia.android.data;

import android.content.Context;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.MessageType;
import me.pelrenia.android.model.TypedLabel;

class MessageAppendCallback implements ItemChangeListener {

    final MessageSendCallback parent;
    private final ItemChangeListener callback;
    private final Feed couple;
    private final Context context;

    MessageAppendCallback(MessageSendCallback parent, ItemChangeListener callback, Feed couple, Context context) {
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

        // The new Feed copies the title, author, read flag and URL, passes null in the third
        // argument, and uses the start time for both time arguments.
        Feed newCouple = new Feed(this.couple.getTitle(), this.couple.getAuthor(), null, this.couple.isRead(), this.couple.getUrl(), this.couple.getStartTime(), this.couple.getStartTime());
        newCouple.setTags(newTags);
        this.parent.service.updateGroupAttribute(newCouple, new MessageAppendDoneCallback(MessageAppendCallback.this, this.callback, t), context);
    }
}
