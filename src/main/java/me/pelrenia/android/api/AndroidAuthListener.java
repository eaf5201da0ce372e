package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage2;

/**
 * onAndroidAuthError covers no matching object, query failure and save failure.
 */
public interface AndroidAuthListener {
    void onLoaded(final DataMessage2 msg);
    void onAndroidAuthError();
}
