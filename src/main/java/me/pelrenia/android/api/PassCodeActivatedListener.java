package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage2;

/**
 * onError covers no matching object, query failure and save failure.
 */
public interface PassCodeActivatedListener {
    void onLoaded(final DataMessage2 v);
    void onError();
}
