/*
 * Reacts to a sync step by recording an answer to a QA question. On success it builds an
 * unanswered QA-answer message for roomId, captioned with the question's caption and stamped with
 * time, and saves it through the client; QaAnswerSaveCallback relays the outcome of that save to
 * the listener. A sync failure reports onQaUpdateError with an empty message.
 */
package me.pelrenia.android.data;

import android.content.Context;
import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.Preferences;

class NewQaAnswerCallback implements SyncListener {
    final KiiApiClient outer;
    private final VoidListener callback;

    private final String roomId;
    private final DataMessage question;
    private final long time;

    NewQaAnswerCallback(KiiApiClient kiiApiClient, VoidListener callback, String roomId, DataMessage question, long time) {
        this.outer = kiiApiClient;
        this.callback = callback;
        this.roomId = roomId;
        this.question = question;
        this.time = time;
    }

    @Override
    public void onSuccess() {
        // The user id is read fresh from preferences through the client's stored context.
        String userId = Preferences.getString((Context) outer.contextRef.get(), "user_id");
        DataMessage message = new DataMessage(userId, "", roomId, "", "", null, null, false, false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered, ServerMessageType.HUGGDataMessageTypeQAAnswer, "", question.getCaption(), "", this.time, this.time, this.time, false, true);
        outer.saveMessage(message, new QaAnswerSaveCallback(this,callback));
    }

    @Override
    public void onFailure(String error) {
        callback.onQaUpdateError("");
    }
}
