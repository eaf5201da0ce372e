/*
 * Pairs a list of images with a label so SyncQueue can hold them as one queued item.
 */
package me.pelrenia.android.data;

import java.util.ArrayList;

public class ImageBatch {
    final SyncQueue queue;

    public ArrayList images;
    public String label;

    public ImageBatch(SyncQueue queue, ArrayList images, String label) {
        this.queue = queue;
        this.images = images;
        this.label = label;
    }
}
