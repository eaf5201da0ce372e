/*
 * Tells SaveSequence whether a queue payload is a message object or an ImageBatch.
 */
package me.pelrenia.android.data;

public enum QueueItemType {
    TypeMessage,
    TypeImage
}
