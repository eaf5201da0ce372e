package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

/**
 * onLoaded gets the saved KiiObject itself, not a parsed UserAttribute.
 */
public interface BirthdayRawListener {
    void onLoaded(final KiiObject v);
    void onError();
}
