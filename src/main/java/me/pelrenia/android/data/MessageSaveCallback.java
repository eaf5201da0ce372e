/*
 * Handles the result of saving a message when no caller is waiting on it. A failure removes the
 * original object from the owner's sync state and clears the sending mark on the matching message
 * in BoardActivity's list. A success parses the saved object and queues it for a push
 * notification. No listener is told either way; a failure only prints the stack trace.
 */
package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.PushNotifier;

class MessageSaveCallback extends KiiObjectCallBack {

    final KiiApiClient owner;
    private final Context context;
    private final KiiObject kiiObject;
    private final DataMessage message;

    MessageSaveCallback(KiiApiClient owner, Context context, KiiObject kiiObject, DataMessage message) {
        this.owner = owner;
        this.context = context;
        this.kiiObject = kiiObject;
        this.message = message;
    }

    @Override
    public void onSaveCompleted(int i, KiiObject kiiObject, Exception e) {
        if (e != null) {
            // 同期状態から送信対象のオブジェクトを外す
            synchronized (owner.syncState) {
                // this.kiiObject is the object that was sent, not the kiiObject parameter reported
                // by the save.
                owner.syncState.markSynced(this.kiiObject);
            }

            // このメッセージの送信中表示を解除する
            for (int index = 0; index < BoardActivity.messages.size(); index++) {
                DataMessage msg = BoardActivity.messages.get(index);
                // Matching is by object identity, so only the exact DataMessage instance given at
                // construction is found, and the first match ends the loop.
                if (msg == message) {
                    msg.setSelected(false);

                    BoardActivity.boardAdapter.setItems(BoardActivity.messages);
                    BoardActivity.boardList.setAdapter(BoardActivity.boardAdapter);
                    BoardActivity.boardAdapter.notifyDataSetChanged();

                    BoardActivity.boardList.selectLast();
                    break;
                }
            }
            e.printStackTrace();
            return;
        }


        if (kiiObject != null) {
            DataMessage successMessage = HuggDataConverter.parseMessage(kiiObject, Preferences.getStringOrEmpty(context, "user_id"));
            successMessage.cloudObject = kiiObject;

            // A "here" message gets a title made of the stored user name directly followed by the
            // here_push string. Every other type is queued unchanged.
            if (successMessage.getMessageType() == ServerMessageType.HUGGDataMessageTypeHere) {
                // 通知のタイトルは「自分の名前 + here_push の文言」
                String message_title = Preferences.getStringOrEmpty(context, "name");
                String message_body = ((Context) owner.contextRef.get()).getResources().getString(R.string.here_push);

                successMessage.setTitle(message_title + message_body);
                // プッシュ通知する
                PushNotifier.getInstance().enqueue(successMessage);
            } else {
                // プッシュ通知する
                PushNotifier.getInstance().enqueue(successMessage);
            }
        }

    }
}
