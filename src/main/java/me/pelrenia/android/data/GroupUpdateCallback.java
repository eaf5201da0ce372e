/*
 * Runs after the message is saved. It adds a tag made from the message's text and type to the
 * feed's tags and sends a rebuilt feed to owner.updateGroupAttribute. The result goes to a
 * GroupUpdateResultCallback that holds the saved item.
 */
package me.pelrenia.android.data;

import android.content.Context;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.MessageType;
import me.pelrenia.android.model.TypedLabel;

class GroupUpdateCallback implements ItemChangeListener {

    final ChainedSaveCallback parent;
    private final ItemChangeListener callback;
    private final Feed group;
    private final Context context;

    GroupUpdateCallback(ChainedSaveCallback parent, ItemChangeListener callback, Feed group, Context context) {
        this.parent = parent;
        this.callback = callback;
        this.group = group;
        this.context = context;
    }

    @Override
    public void onSendError(String error) {
        // 元のエラーを返す
        callback.onSendError(error);
    }

    @Override
    public void onItemChanged(DataMessage item) {
        // 保存したメッセージをグループのタグに追加して、グループを更新する
        ArrayList<TypedLabel> tags = group.getTags();
        MessageType type = MessageType.fromServerType(item.getMessageType());
        tags.add(new TypedLabel(item.getText(), type));

        // The rebuilt feed copies the title, author, read state and URL, leaves the third field
        // null, and passes the start time for both time arguments.
        Feed group2 = new Feed(
                group.getTitle(),
                group.getAuthor(),
                null,
                group.isRead(),
                group.getUrl(),
                group.getStartTime(),
                group.getStartTime()
        );
        group2.setTags(tags);

        parent.owner.updateGroupAttribute(group2, new GroupUpdateResultCallback(this, callback, item), context);
    }
}
