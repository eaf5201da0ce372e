/*
 * Finishes the QA message creation chain: once the message object is saved, it is parsed for
 * userId and handed to the ItemSelectListener through onItem. A null object or any exception goes
 * to onError instead, and no path reports both.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;

class QaSaveCallback extends KiiObjectCallBack {
    final QaMessageCreateCallback outer;
    private final ItemSelectListener callback;
    private final String userId;

    QaSaveCallback(QaMessageCreateCallback qaMessageCreateCallback, ItemSelectListener callback, String userId) {
        super();
        this.outer = qaMessageCreateCallback;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void onSaveCompleted(int i, KiiObject kiiObject, Exception e) {
        if (e == null) {
            if (kiiObject == null) {
                // A successful save that returns no object is still reported as an error.
                callback.onError("object is null");
            } else {
                DataMessage message = HuggDataConverter.parseMessage(kiiObject, this.userId);
                callback.onItem(message);
            }
        } else {
            // A CloudExecutionException's text comes from describeError
            // through the outer chain; any other exception reports its own text.
            if (e instanceof CloudExecutionException) {
                // outer.outer is the KiiApiClient held by the QaMessageCreateCallback that started
                // this save.
                final String message = outer.outer.describeError((CloudExecutionException) e);
                callback.onError(message);
            } else {
                callback.onError(e.toString());
            }
        }

    }
}
