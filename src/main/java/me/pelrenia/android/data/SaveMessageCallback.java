/*
 * Handles the result of saving a message when the caller waits through an ItemChangeListener. On
 * failure it removes the sent object from the owner's sync state and clears the sending mark on
 * the matching message in BoardActivity's list before passing the exception message on. On success
 * the parsed message keeps the saved object in cloudObject. No push is queued here.
 */
package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

/**
 * Save result handler that reports to a caller. Errors go to onSendError; a saved object comes back
 * parsed and marked selected.
 */
class SaveMessageCallback extends KiiObjectCallBack {

    final KiiApiClient owner;
    private final ItemChangeListener callback;
    private final Context context;
    private final KiiObject kiiObject;
    private final DataMessage message;

    SaveMessageCallback(KiiApiClient owner, ItemChangeListener callback,
                        Context context, KiiObject kiiObject, DataMessage message) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.kiiObject = kiiObject;
        this.message = message;
    }

    @Override
    public void onSaveCompleted(int i, KiiObject kiiObject, Exception e) {

        if (e != null) {
            // 同期状態から送信対象のオブジェクトを外す
            synchronized (owner.syncState) {
                // this.kiiObject is the object that was sent, not the parameter from the save.
                owner.syncState.markSynced(this.kiiObject);
            }

            // このメッセージの送信中表示を解除する
            for (int index = 0; index < BoardActivity.messages.size(); index++) {
                DataMessage msg = BoardActivity.messages.get(index);
                // Messages are matched by sender id and timestamp, so an equal copy of the message
                // in the list is found too; only the first match is cleared.
                if (msg.getSenderId().equals(message.getSenderId()) && msg.getTimestamp() == message.getTimestamp()) {
                    msg.setSelected(false);

                    BoardActivity.boardAdapter.setItems(BoardActivity.messages);
                    BoardActivity.boardList.setAdapter(BoardActivity.boardAdapter);
                    BoardActivity.boardAdapter.notifyDataSetChanged();

                    BoardActivity.boardList.selectLast();
                    break;
                }
            }

            e.printStackTrace();

            // エラーメッセージを返す
            callback.onSendError(e.getMessage());
            return;
        }

        // A save that reports neither an error nor an object is still treated as a failure.
        if (kiiObject == null) {
            callback.onSendError("objects is null");
            return;
        }

        DataMessage successMessage = HuggDataConverter.parseMessage(kiiObject, Preferences.getStringOrEmpty(context, "user_id"));
        successMessage.setSelected(true);

        successMessage.cloudObject = kiiObject;

        callback.onItemChanged(successMessage);

    }
}
