/*
 * Completes CoupleMapper.startStatusUpdate. When the save finishes, the owning CoupleStatusQuery's
 * result listener receives the saved object parsed by parseCouple, or onError if the save raised
 * an exception.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class CoupleStatusCallback extends KiiObjectCallBack {
    final CoupleStatusQuery owner;

    CoupleStatusCallback(CoupleStatusQuery owner) {
        this.owner = owner;
    }

    @Override
    public void onSaveCompleted(int responseCode, KiiObject result, Exception exception) {
        if (exception == null) {
            owner.resultCallback.onLoaded(CoupleMapper.parseCouple(result));
        }
        else {
            owner.resultCallback.onError();
        }
    }
}
