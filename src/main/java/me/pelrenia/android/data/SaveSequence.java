/*
 * Sends the items queued in SyncQueue one after another, each starting only when the previous one
 * reports back. start dispatches the first item; a message object is saved with this as its
 * callback, and an image batch is handed to KiiApiClient.uploadImageFiles with this as the
 * SaveCallback. Every completion calls advance, which drops the item from the queue on success or
 * skip and keeps it on failure, then dispatches the next item or calls onFinished.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import java.util.ArrayList;
import java.util.Iterator;

class SaveSequence extends KiiObjectCallBack implements SaveCallback {
    final KiiApiClient manager;

    private SyncQueue queue;
    private ArrayList pending;
    private Iterator iterator;
    private int count;
    private ListLoadListener listener;

    public SaveSequence(KiiApiClient manager, SyncQueue queue,
                        ListLoadListener listener) {
        super();
        this.manager = manager;
        this.queue = queue;
        // pending is the live list SyncQueue holds, so removals through iterator change the queue
        // itself.
        this.pending = queue.getQueue();
        this.iterator = this.pending.iterator();
        this.count = 0;
        this.listener = listener;
    }

    private void dispatch(QueueItem item) {
        switch (item.type) {
            case TypeMessage: {
                KiiObject msg = (KiiObject)item.payload;
                msg.save(this);
                break;
            }
            case TypeImage: {
                ImageBatch batch = (ImageBatch)item.payload;
                this.manager.uploadImageFiles(batch.images,
                        batch.label, item.timestamp,
                        this);
                break;
            }
            default:
                break;
        }
    }

    private void advance(boolean triggerRemove) {
        count++;

        if (triggerRemove) {
            // Removes the item just dispatched; a failed item stays queued for a later run.
            this.iterator.remove();
        }

        if (this.iterator.hasNext()) {
            dispatch((QueueItem)this.iterator.next());
        } else {
            listener.onFinished();
        }
    }

    public void start() {
        if (this.iterator.hasNext()) {
            dispatch((QueueItem)this.iterator.next());
        } else {
            listener.onFinished();
        }
    }

    @Override
    public void onSaveCompleted(int i, KiiObject object, Exception e) {
        super.onSaveCompleted(i, object, e);
        // A queued message finished saving
        if (e == null) {
            advance(true);
        } else {
            advance(false);
        }
    }

    @Override
    public void onSaved(KiiObject object) {
        queue.insertMessage(object, count + 1);

        advance(true);
    }

    @Override
    public void onFailed() {
        advance(false);
    }

    @Override
    public void onSkipped() {
        advance(true);
    }
}
