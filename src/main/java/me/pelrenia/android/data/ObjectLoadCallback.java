package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model.Couple;

/**
 * Hands over a Couple together with its KiiObject, or an error message.
 */
public interface ObjectLoadCallback {
    void onCoupleLoaded(Couple couple, KiiObject coupleObject);

    void onError(String message);
}
