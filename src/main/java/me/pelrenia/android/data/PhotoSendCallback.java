/*
 * Starts the photo chain once the earlier step succeeds. It builds a PhotoUploadCallback with the
 * text, listener, feed and context, then runs an ImageUploader for the room, whose result drives
 * the rest of the chain.
 */
package me.pelrenia.android.data;

import android.content.Context;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;

class PhotoSendCallback implements ItemChangeListener {

    final KiiApiClient service;
    private final String roomId;
    private final ItemChangeListener callback;
    private final Context context;
    private final String text;
    private final Feed couple;

    PhotoSendCallback(KiiApiClient service, ItemChangeListener callback, String roomId, Context context, String text, Feed couple) {
        this.service = service;
        this.callback = callback;
        this.roomId = roomId;
        this.context = context;
        this.text = text;
        this.couple = couple;
    }

    @Override
    public void onSendError(String s) {
        // The error text received is dropped, so the caller always gets an empty string here.
        this.callback.onSendError("");
    }

    @Override
    public void onItemChanged(DataMessage t) {
        PhotoUploadCallback step2 = new PhotoUploadCallback(PhotoSendCallback.this, this.text, this.callback, this.couple, this.context);
        ImageUploader urb = new ImageUploader(this.service, this.roomId, step2, this.context);
        urb.start();
    }
}
