/*
 * Receives a loaded list, or an error text through onIllustListError.
 */
package me.pelrenia.android.data;

import java.util.List;

public interface ListResultCallback {
    void onLoaded(List items);

    void onIllustListError(String error);
}
