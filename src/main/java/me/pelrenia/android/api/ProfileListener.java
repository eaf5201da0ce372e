/*
 * Receives the parsed UserAttribute after a birthday or pass code save, or onError.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.UserAttribute;

public interface ProfileListener {
    void onLoaded(final UserAttribute v);
    void onError();
}
