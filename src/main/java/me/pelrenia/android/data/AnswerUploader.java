/*
 * Updates the "answer_level" field of a list of stored message objects one at a time by chaining
 * asynchronous refresh and save callbacks. start refreshes the object whose URI is the text of the
 * first DataMessage; each finished refresh writes the converted level and saves, and each finished
 * save moves index on and refreshes the next. The listener gets onSuccess after the last save, or
 * onFailure with an empty string at the first error, which ends the chain.
 */
package me.pelrenia.android.data;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import java.util.List;

import me.pelrenia.android.model.DataMessage;

class AnswerUploader extends KiiObjectCallBack {
    final KiiApiClient manager;

    private int index;
    private List items;
    private SyncListener listener;

    public AnswerUploader(KiiApiClient manager, List items, SyncListener listener) {
        super();
        this.manager = manager;
        this.items = items;
        this.listener = listener;
        this.index = 0;
    }

    /**
     * items must hold at least one DataMessage; an empty list throws at get(0).
     */
    public void start() {
        synchronized (items) {
            KiiObject object = KiiObject.createByUri(
                    Uri.parse(((DataMessage)items.get(0)).getText()));
            object.refresh(this);
        }
    }

    @Override
    public void onSaveCompleted(int i, KiiObject object, Exception e) {
        super.onSaveCompleted(i, object, e);
        if (e == null) {
            index++;

            if (index < items.size()) {
                synchronized (items) {
                    KiiObject next = KiiObject.createByUri(Uri.parse(
                            ((DataMessage) items.get(index)).getText()));
                    next.refresh(this);
                }
            } else {
                listener.onSuccess();
            }
        } else {
            listener.onFailure("");
        }
    }

    @Override
    public void onRefreshCompleted(int i, KiiObject object, Exception e) {
        super.onRefreshCompleted(i, object, e);
        if (e == null) {
            DataMessage msg = (DataMessage)items.get(index);

            int val = manager.toAnswerLevelCode(msg.getAnswerLevel());
            object.set("answer_level", val);

            object.save(this);
        } else {
            listener.onFailure("");
        }
    }
}
