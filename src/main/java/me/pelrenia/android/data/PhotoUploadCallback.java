/*
 * Turns a finished image upload into a saved message. onErrors builds an image DataMessage stamped
 * with the current time, saves it through the service and continues with PhotoAppendCallback.
 * onError forwards the failure text to the caller.
 */
package me.pelrenia.android.data;

import android.content.Context;

import java.util.HashMap;

import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.TimeUtils;

class PhotoUploadCallback implements ErrorListener {

    final PhotoSendCallback parent;
    private final ItemChangeListener callback;
    private final Context context;
    private final String text;
    private final Feed couple;

    PhotoUploadCallback(PhotoSendCallback parent, String text, ItemChangeListener callback, Feed couple, Context context) {
        this.parent = parent;
        this.text = text;
        this.callback = callback;
        this.couple = couple;
        this.context = context;
    }

    @Override
    public void onError(String s) {
        this.callback.onSendError(s);
    }

    @Override
    public void onErrors(String[] starr) {
        long sendTime = TimeUtils.currentTimeMillis();

        // starr must hold at least three strings: starr[1] and starr[2] become the medium and
        // small thumbnails, and starr[0] goes into the message. Fewer elements throw
        // ArrayIndexOutOfBoundsException.
        HashMap thumbnails = new HashMap();
        thumbnails.put(ThumbnailSize.HUGGDataImageThumbnailTypeMidium, starr[1]);
        thumbnails.put(ThumbnailSize.HUGGDataImageThumbnailTypeSmall, starr[2]);
        String currentUserId = Preferences.getStringOrEmpty((Context) parent.service.contextRef.get(), "user_id");

        // The third argument is the text given to PhotoSendCallback, where ImageSendCallback
        // passes the room id instead. All three timestamps are the same sendTime.
        DataMessage message = new DataMessage(currentUserId, "", this.text, "", starr[0], thumbnails, null, false, false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered, ServerMessageType.HUGGDataMessageTypeImage, "", "", "", sendTime, sendTime, sendTime, false, true);
        this.parent.service.saveMessage(message, new PhotoAppendCallback(PhotoUploadCallback.this, this.callback, this.couple, this.context));
    }
}
