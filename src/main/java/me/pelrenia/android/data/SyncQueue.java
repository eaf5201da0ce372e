/*
 * Holds one process-wide list of pending uploads, message objects and image batches, which
 * SaveSequence walks and empties. The enqueue methods append, insertMessage places an item at a
 * given position, and markSynced removes the entry holding a given message object. Each of them
 * locks on the singleton, so getInstance must have been called first.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;

import java.util.ArrayList;

public class SyncQueue {

    private static SyncQueue instance;

    private static ArrayList queue = new ArrayList();

    public static SyncQueue getInstance() {
        if (instance == null) {
            instance = new SyncQueue();
        }

        return instance;
    }

    protected void enqueueMessage(KiiObject message) {
        synchronized (instance) {
            // The message's "temp_local_time" value becomes the item's timestamp.
            QueueItem item = new QueueItem(message,
                    QueueItemType.TypeMessage, message.getLong("temp_local_time"));
            this.queue.add(item);
        }
    }

    protected void insertMessage(KiiObject message, int index) {
        synchronized (instance) {
            QueueItem item = new QueueItem(message,
                    QueueItemType.TypeMessage, message.getLong("temp_local_time"));
            this.queue.add(index, item);
        }
    }

    protected void enqueueImages(ArrayList images, String personId, long timestamp) {
        synchronized (instance) {
            ImageBatch batch = new ImageBatch(this, images, personId);
            QueueItem item = new QueueItem(batch, QueueItemType.TypeImage, timestamp);
            this.queue.add(item);
        }
    }

    /**
     * Takes the queued item of this message object out of the queue, so it is not sent again.
     */
    protected void markSynced(KiiObject message) {
        synchronized (instance) {
            for (int i = 0; i < this.queue.size(); i++) {
                // Matches by reference, so only the entry for that same object instance is
                // removed, and only once.
                if (((QueueItem) this.queue.get(i)).payload == message) {
                    this.queue.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the live list itself, not a copy, and without taking the lock.
     */
    protected ArrayList getQueue() {
        return queue;
    }

}
