/*
 * Finishes a CoupleClearQuery save. On success the saved object is parsed by CoupleMapper and
 * passed to onLoggedIn of the listener held by the parent query; otherwise onError is called. The
 * listener is read when the save completes, not when this callback is built.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Report;

class CoupleClearSaveCallback extends KiiObjectCallBack {
    final CoupleClearQuery parent;

    CoupleClearSaveCallback(CoupleClearQuery parent) {
        this.parent = parent;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject object, Exception e) {
        if(e == null) {
            Report model = CoupleMapper.parseCouple(object);
            this.parent.callback.onLoggedIn(model);
        }
        else {
            this.parent.callback.onError();
        }
    }

}
