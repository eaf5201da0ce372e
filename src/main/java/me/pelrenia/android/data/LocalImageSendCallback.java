/*
 * Finishes an image send. onError puts the images back into the shared sync state, holding its
 * lock, with the same room and send time so they can be sent again. onErrors builds an image
 * DataMessage from the strings it receives and saves it through the client, then stops
 * ElapsedTimer and drops the cached entry named by nextStep.
 */
package me.pelrenia.android.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.util.ElapsedTimer;
import me.pelrenia.android.util.Preferences;

class LocalImageSendCallback implements ErrorListener {
    final KiiApiClient service;
    private final ArrayList images;
    private final String roomId;
    private final long sendTime;
    private final ItemChangeListener callback;
    private final String nextStep;

    LocalImageSendCallback(KiiApiClient service, ArrayList images, String roomId, long sendTime, ItemChangeListener callback, String nextStep) {
        this.service = service;
        this.images = images;
        this.roomId = roomId;
        this.sendTime = sendTime;
        this.callback = callback;
        this.nextStep = nextStep;
    }

    @Override
    public void onError(String s) {
        synchronized (service.syncState) {
            service.syncState.enqueueImages(images, roomId, sendTime);
        }
    }

    @Override
    public void onErrors(String[] starr) {
        HashMap thumbnails = new HashMap();
        // starr needs at least three entries. starr[0] goes into the message itself, and starr[1]
        // and starr[2] become the medium and small thumbnails.
        thumbnails.put(ThumbnailSize.HUGGDataImageThumbnailTypeMidium, starr[1]);
        thumbnails.put(ThumbnailSize.HUGGDataImageThumbnailTypeSmall, starr[2]);
        String currentUserId = Preferences.getStringOrEmpty((Context) service.contextRef.get(), "user_id");

        // sendTime fills all three time arguments, and the sender is the user id read from
        // preferences.
        DataMessage message = new DataMessage(currentUserId, "", roomId, "", starr[0], thumbnails, null,
                false, false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
                ServerMessageType.HUGGDataMessageTypeImage, "", "", "", sendTime, sendTime, sendTime, false, true);
        service.saveMessage(message, callback);

        ElapsedTimer.stop();

        service.removeCachedEntry(nextStep);
    }
}
