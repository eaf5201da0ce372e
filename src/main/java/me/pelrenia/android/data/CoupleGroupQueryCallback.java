/*
 * Finishes a group update in a fixed order. It reports a query error or an empty result, then can
 * write the new content list and the updater id to the first returned object. Next it sorts the
 * cached messages whose text is one of the group's tag labels into unread and read lists. Both
 * lists go to KiiApiClient.applyGroupChanges before onSuccess. Every failure ends in
 * onGroupUpdateError and skips the local update.
 */
package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.MessageType;
import me.pelrenia.android.model.TypedLabel;

/**
 * Receives the stored object of a group. With updateOnServer the group's contents are written from
 * the local group first. The cached group then takes the local one's values, and of the cached
 * messages in the group those of the partner become unread and this user's own read.
 */
class CoupleGroupQueryCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final Context context;
    private final CompletionCallback callback;
    private final Feed updatedGroup;
    private final boolean updateOnServer;
    private final List cachedMessages;
    private final String partnerId;
    private final String myId;

    CoupleGroupQueryCallback(KiiApiClient owner, Context context, CompletionCallback callback, Feed group,
            boolean updateOnServer, List messages, String partnerId, String myId) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.updatedGroup = group;
        this.updateOnServer = updateOnServer;
        this.cachedMessages = messages;
        this.partnerId = partnerId;
        this.myId = myId;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e != null) {
            callback.onGroupUpdateError(owner.describeError(e));
            return;
        }
        List<KiiObject> objects = result.getResult();
        // An empty result counts as an error, so the cached group stays as it was.
        if (objects.size() == 0) {
            callback.onGroupUpdateError("group not found");
            return;
        }
        if (updateOnServer) {
            // Only the first returned object is written; any further ones are ignored.
            KiiObject group = objects.get(0);
            group.set("group_contents", owner.buildContentIdsJson(updatedGroup.getTags()));
            group.set("last_update_user_id", myId);
            try {
                // save is called directly inside the callback. If it throws, the error is reported
                // and the cached group is not touched.
                group.save();
            } catch (Exception ex) {
                callback.onGroupUpdateError(owner.describeError(ex));
                return;
            }
        }
        ArrayList unreadItems = new ArrayList();
        ArrayList readItems = new ArrayList();
        // A null message list still applies the group, with two empty lists.
        if (cachedMessages != null) {
            for (Object item : cachedMessages) {
                DataMessage message = (DataMessage) item;
                // Null entries, and messages whose text matches no tag label of the updated group,
                // are skipped.
                if (message == null || !contains(message.getText())) {
                    continue;
                }
                TypedLabel label = new TypedLabel(message.getText(),
                        MessageType.fromServerType(message.getMessageType()));
                // For example, with partnerId p and myId m, a message in room p is marked unread
                // and one in room m is marked read. Any other room goes into neither list.
                if (message.getRoomId().equals(partnerId)) {
                    unreadItems.add(label);
                } else if (message.getRoomId().equals(myId)) {
                    readItems.add(label);
                }
            }
        }
        owner.applyGroupChanges(context, updatedGroup, null, unreadItems, readItems);
        callback.onSuccess();
    }

    /**
     * A linear scan that compares each tag label with equals; a null text never matches.
     */
    private boolean contains(String contentId) {
        for (TypedLabel label : updatedGroup.getTags()) {
            if (label.getLabel().equals(contentId)) {
                return true;
            }
        }
        return false;
    }
}
