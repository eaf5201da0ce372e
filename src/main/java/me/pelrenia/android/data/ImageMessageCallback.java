/*
 * Receives the results of an image upload. On success it builds an image DataMessage from the
 * current user to the held user id and saves it through owner.saveMessageObject. That save's
 * result goes to ImageUploadCallback and then to the SaveCallback. A failure reports onFailed with
 * no error text.
 */
package me.pelrenia.android.data;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.util.Preferences;

class ImageMessageCallback implements ErrorListener {

    final KiiApiClient owner;
    private final SaveCallback callback;
    private final String userId;
    private final long timestamp;

    ImageMessageCallback(KiiApiClient owner, SaveCallback callback, String userId, long timestamp) {
        this.owner = owner;
        this.callback = callback;
        this.userId = userId;
        this.timestamp = timestamp;
    }

    @Override
    public void onError(String error) {
        callback.onFailed();
    }

    @Override
    public void onErrors(String[] results) {
        // results[0] は元画像、[1] と [2] はサムネイル
        HashMap<ThumbnailSize, String> s = new HashMap<>();
        // The array needs at least three entries; fewer ends in an ArrayIndexOutOfBoundsException
        // before anything is saved.
        s.put(ThumbnailSize.HUGGDataImageThumbnailTypeMidium, results[1]);
        s.put(ThumbnailSize.HUGGDataImageThumbnailTypeSmall, results[2]);

        // The sender id comes from stored preferences through the owner's context reference, while
        // the recipient is the id given at construction.
        String currentUserId = Preferences.getStringOrEmpty((Context) owner.contextRef.get(), "user_id");
        // The one timestamp from construction fills all three time arguments, and the message is
        // typed as an image at the unanswered level.
        DataMessage message = new DataMessage(
                currentUserId,
                "", // senderName
                userId,
                "", // recipientName
                results[0],
                s,
                null,
                false,
                false,
                AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered, // answerLevel
                ServerMessageType.HUGGDataMessageTypeImage,
                "",
                "",
                "",
                timestamp,
                timestamp,
                timestamp,
                false,
                true
        );

        owner.saveMessageObject(message, new ImageUploadCallback(this, callback));
    }
}
