/*
 * Receives a stored KiiObject through onObject and a completion signal through onDone.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;

public interface ObjectListener {
    void onObject(KiiObject object);

    void onDone();
}
