/*
 * Receives a loaded page with a showNew flag, or an error message.
 */
package me.pelrenia.android.data;

import java.util.List;

public interface PagedLoadListener {
    void onLoaded(List page, boolean showNew);

    void onError(String message);
}
