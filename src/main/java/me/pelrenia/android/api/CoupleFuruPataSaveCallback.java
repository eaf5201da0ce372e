package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

/**
 * Reports the saved couple as a Report, or calls onError() on a save error, matching
 * CoupleFuruPataQuery's failure path.
 */
class CoupleFuruPataSaveCallback extends KiiObjectCallBack {
    final CoupleFuruPataQuery parent;

    CoupleFuruPataSaveCallback(CoupleFuruPataQuery parent) {
        this.parent = parent;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject object, Exception e) {
        if(e == null) {
            this.parent.resultCallback.onUpdated(CoupleMapper.parseCouple(object));
        }
        else {
            this.parent.resultCallback.onError();
        }
    }

}
