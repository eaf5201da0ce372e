/*
 * Reports a saved user_attribute record as a parsed UserAttribute, which is null if parsing
 * throws, or reports onError when the save failed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class UserAttributeSaveCallback extends KiiObjectCallBack {
    final UserAttributeSaver owner;

    /**
     * Each save gets its own callback and listener, so overlapping saves do not share a listener.
     */
    private final AccountRegistrationListener listener;

    UserAttributeSaveCallback(UserAttributeSaver userAttributeSaver, AccountRegistrationListener accountRegistrationListener) {
        owner = userAttributeSaver;
        listener = accountRegistrationListener;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject result, Exception e) {
        if (e == null) {
            listener.onLoaded(UserAttributeBucket.parseUserAttribute(result));
        } else {
            listener.onError();
        }
    }
}
