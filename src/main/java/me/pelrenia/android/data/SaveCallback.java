/*
 * Outcome of one image upload: saved object, failure or skip; SaveSequence implements it.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;

public interface SaveCallback {
    void onSaved(KiiObject object);
    void onFailed();
    void onSkipped();
}
