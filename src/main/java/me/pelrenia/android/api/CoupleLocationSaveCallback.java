package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Reports the saved couple as a Report. A save error takes the same a() path as a query error.
 */
class CoupleLocationSaveCallback extends com.brivelor.cloud.storage.callback.e {
    final CoupleLocationQuery parent;

    CoupleLocationSaveCallback(CoupleLocationQuery parent) {
        this.parent = parent;
    }

    @Override
    public void a(int token, KiiObject object, Exception e) {
        if(e == null) {
            this.parent.resultCallback.onReport(CoupleMapper.parseCouple(object));
        }
        else {
            this.parent.resultCallback.onError();
        }
    }

}
