/*
 * Receives loaded lists with a shared-group flag; SaveSequence calls onFinished when its queue
 * ends.
 */
package me.pelrenia.android.data;

import java.util.List;

public interface ListLoadListener {
    void onLoaded(List loaded, boolean sharedGroup);

    void onFinished();
}
