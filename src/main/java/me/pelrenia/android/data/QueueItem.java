/*
 * One SyncQueue entry: a message object or an ImageBatch as payload, its kind, and a timestamp;
 * SaveSequence switches on type and casts payload to match.
 */
package me.pelrenia.android.data;

public class QueueItem {
    public Object payload;
    public QueueItemType type;
    public long timestamp;

    public QueueItem(Object payload, QueueItemType type, long timestamp) {
        this.payload = payload;
        this.type = type;
        this.timestamp = timestamp;
    }
}
