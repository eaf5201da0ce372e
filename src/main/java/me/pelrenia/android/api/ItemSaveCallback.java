/*
 * Finishes saving a new couple row for CoupleCreator. The id is read from the last path segment of
 * the object's URI and stored as _id so that CoupleMapper.parseCouple includes it. onCreated then
 * receives the model, or onError is called on failure.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Report;

class ItemSaveCallback extends KiiObjectCallBack {
    final CoupleCreator outer;
    private final CreateCoupleListener listener;

    ItemSaveCallback(CoupleCreator outer, CreateCoupleListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject object, Exception e) {
        if (e == null) {
            String id = CoupleParser.lastPathSegment(object.toUri().toString());
            object.set("_id", id);
            Report model = CoupleMapper.parseCouple(object);
            listener.onCreated(model);
        } else {
            listener.onError();
        }

    }
}
