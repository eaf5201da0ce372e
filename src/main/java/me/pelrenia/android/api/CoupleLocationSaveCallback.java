/*
 * Completes a CoupleLocationQuery save by passing the couple parsed by CoupleMapper to the
 * parent's listener through onReport, or by calling onError if the save failed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class CoupleLocationSaveCallback extends KiiObjectCallBack {
    final CoupleLocationQuery parent;

    CoupleLocationSaveCallback(CoupleLocationQuery parent) {
        this.parent = parent;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject object, Exception e) {
        if(e == null) {
            this.parent.resultCallback.onReport(CoupleMapper.parseCouple(object));
        }
        else {
            this.parent.resultCallback.onError();
        }
    }

}
