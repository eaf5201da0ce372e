/*
 * Relays an object save to an ObjectListener: onDone when the save succeeds, and on failure
 * onObject with the object captured at construction rather than the one passed back, so the caller
 * receives the object it supplied.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class ObjectSaveCallback extends KiiObjectCallBack {
    final KiiApiClient outer;
    private final ObjectListener callback;

    private final KiiObject object;

    ObjectSaveCallback(KiiApiClient kiiApiClient, ObjectListener callback, KiiObject object) {
        super();
        this.outer = kiiApiClient;
        this.callback = callback;
        this.object = object;
    }

    @Override
    public void onSaveCompleted(int i, KiiObject kiiObject, Exception e) {
        super.onSaveCompleted(i, kiiObject, e);
        if (e == null) {
            callback.onDone();
        } else {
            callback.onObject(this.object);
        }
    }
}
