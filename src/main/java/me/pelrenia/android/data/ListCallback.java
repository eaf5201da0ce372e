package me.pelrenia.android.data;

import java.util.List;

/**
 * Delivers loaded items, or a failure reason.
 */
public interface ListCallback {
    void onLoaded4(List items);
    void onError11(String reason);
}
