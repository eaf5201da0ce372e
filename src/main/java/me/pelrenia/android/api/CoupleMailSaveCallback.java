/*
 * Ends a CoupleMailQuery save. The saved row is parsed with CoupleMapper and sent to the parent's
 * listener via onReport, or onError is called when the save fails.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class CoupleMailSaveCallback extends KiiObjectCallBack {
    final CoupleMailQuery parent;

    CoupleMailSaveCallback(CoupleMailQuery parent) {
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
