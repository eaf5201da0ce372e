package me.pelrenia.android.api;

import me.pelrenia.android.model2.UserAttribute;

/**
 * onAndroidAuthError covers no matching object, query failure and save failure.
 */
public interface AndroidAuthListener {
    void onLoaded(final UserAttribute msg);
    void onAndroidAuthError();
}
