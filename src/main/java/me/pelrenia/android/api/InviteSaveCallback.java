/*
 * Completes an invite save. The object's id is taken as the last path segment of its URI and set
 * as _id before CoupleParser.parseCouple reads the row. The result goes to onFound, or onError is
 * called if saving failed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Report;

class InviteSaveCallback extends KiiObjectCallBack {
    final InviteQueryCallback parent;
    private final FindCoupleListener callback;

    InviteSaveCallback(InviteQueryCallback parent, FindCoupleListener callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject object, Exception e) {
        if(e == null) {
            String id = CoupleParser.lastPathSegment(object.toUri().toString());
            object.set("_id", id);
            Report couple = CoupleParser.parseCouple(object);
            this.callback.onFound(couple);
        }
        else {
            this.callback.onError();
        }

    }
}
