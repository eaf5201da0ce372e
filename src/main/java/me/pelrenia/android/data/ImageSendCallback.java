/*
 * Handles the result of sending images for a room. onError puts the images back into the service's
 * sync state under its lock. onErrors builds an image DataMessage from the returned strings, saves
 * it through the service with the caller's listener, stops ElapsedTimer and removes a cache entry.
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

/**
 * Same as LocalImageSendCallback, except that the cache entry removed on success is the message's
 * attachment URL.
 */
class ImageSendCallback implements ErrorListener {
    final KiiApiClient service;
    private final ArrayList images;
    private final String roomId;

    /**
     * sendTime is reused for every timestamp of the built message, and it is passed back with the
     * images when they are queued again.
     */
    private final long sendTime;
    private final ItemChangeListener callback;

    ImageSendCallback(KiiApiClient service, ArrayList images, String roomId, long sendTime, ItemChangeListener callback) {
        this.service = service;
        this.images = images;
        this.roomId = roomId;
        this.sendTime = sendTime;
        this.callback = callback;
    }

    @Override
    public void onError(String s) {
        // The images go back to the sync state, to be sent again, as in LocalImageSendCallback.
        synchronized (service.syncState) {
            service.syncState.enqueueImages(images, roomId, sendTime);
        }
    }

    @Override
    public void onErrors(String[] starr) {
        // starr needs at least three elements: starr[1] and starr[2] become the medium and small
        // thumbnails, and starr[0] goes into the message. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        HashMap thumbnails = new HashMap();
        thumbnails.put(ThumbnailSize.HUGGDataImageThumbnailTypeMidium, starr[1]);
        thumbnails.put(ThumbnailSize.HUGGDataImageThumbnailTypeSmall, starr[2]);
        // The sender is the user_id stored in preferences, read through the service's context
        // reference.
        String currentUserId = Preferences.getStringOrEmpty((Context) this.service.contextRef.get(), "user_id");

        DataMessage message = new DataMessage(currentUserId, "", this.roomId, "", starr[0], thumbnails, null, false, false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered, ServerMessageType.HUGGDataMessageTypeImage, "", "", "", this.sendTime, this.sendTime, this.sendTime, false, true);
        this.service.saveMessage(message, this.callback);

        ElapsedTimer.stop();

        this.service.removeCachedEntry(message.getAttachmentUrl());
    }

}
