package me.pelrenia.android.data;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.TimeUtils;

/**
 * Runs after the QA group object is created, and posts the first message linked to it in the
 * couple group's message bucket.
 */
class QaMessageCreateCallback extends KiiObjectCallBack {
    final KiiApiClient outer;
    private final ItemSelectListener callback;
    private final String groupUri;
    private final String coupleId;
    private final String userId;
    private final String text;

    QaMessageCreateCallback(KiiApiClient kiiApiClient, ItemSelectListener onItemCreated, String cachedGroupHandle, String coupleId, String userId, String text) {
        super();
        this.outer = kiiApiClient;
        this.callback = onItemCreated;
        this.groupUri = cachedGroupHandle;
        this.coupleId = coupleId;
        this.userId = userId;
        this.text = text;
    }

    @Override
    public void onSaveCompleted(int i, KiiObject kiiObject, Exception e) {
        super.onSaveCompleted(i, kiiObject, e);
        if (e == null) {
            if (kiiObject == null) {
                callback.onError("object is null");
            } else {
                // The same t is written to both _created and _modified.
                final long t = TimeUtils.currentTimeMillis();
                final String qaGroupUri = HuggDataConverter.getObjectUri(kiiObject);
                KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
                // The message goes into the message bucket of the group at groupUri, where
                // QaLoadTask and the board look for messages.
                KiiBucket bucket = group.bucket("message");
                KiiObject message = bucket.object();
                message.set("couple_id", coupleId);
                message.set("user_id", userId);
                message.set("message", text);
                // QaLoadTask finds the messages of a QA group by this field.
                message.set("qa_group_id", qaGroupUri);
                message.set("isQaAnswer", Boolean.valueOf(false));
                message.set("isReadDone", Boolean.valueOf(false));
                message.set("isHugged", Boolean.valueOf(false));
                message.set("_created", t);
                message.set("_modified", t);
                message.save(new QaSaveCallback(this, callback, userId));
            }
        } else {
            // A CloudExecutionException is described by the client; other errors use their own message.
            if (e instanceof CloudExecutionException) {
                final String message = outer.describeError((CloudExecutionException) e);
                callback.onError(message);
            } else {
                callback.onError(String.valueOf(e.getMessage()));
            }
        }

    }
}
