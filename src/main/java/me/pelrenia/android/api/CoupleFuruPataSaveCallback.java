package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Reports the saved couple as a Report, or calls onError() on a save error, matching
 * CoupleFuruPataQuery's failure path.
 */
class CoupleFuruPataSaveCallback extends com.brivelor.cloud.storage.callback.e {
    final CoupleFuruPataQuery parent;

    CoupleFuruPataSaveCallback(CoupleFuruPataQuery parent) {
        this.parent = parent;
    }

    @Override
    public void a(int token, KiiObject object, Exception e) {
        if(e == null) {
            this.parent.resultCallback.onUpdated(CoupleMapper.parseCouple(object));
        }
        else {
            this.parent.resultCallback.onError();
        }
    }

}
