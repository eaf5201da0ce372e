package me.pelrenia.android.data;

import java.util.List;

/**
 * Delivers a loaded list, or an error string.
 */
public interface ItemsLoadCallback {
    void onLoaded5(List list);

    void onError12(String error);
}
