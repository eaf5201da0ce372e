/*
 * Receives an untyped list of loaded items, or a failure signal.
 */
package me.pelrenia.android.api;

import java.util.List;

public interface ListCallback {
    void onLoaded(List list);

    void onFailure();
}
