/*
 * Receives a page of items with an isNew flag, or an error reason.
 */
package me.pelrenia.android.data;

import java.util.List;

public interface PagedListCallback {
    void onLoaded(List page, boolean isNew);
    void onError(String reason);
}
