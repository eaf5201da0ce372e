package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model.FortuneSession;

/**
 * Hands over a FortuneSession together with its KiiObject, or an error message.
 */
public interface ObjectLoadCallback {
    void onCoupleLoaded(FortuneSession couple, KiiObject coupleObject);

    void onError(String message);
}
