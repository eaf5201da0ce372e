package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.e;

/**
 * A new instance is made per save and carries its own listener. The parsed attributes passed to
 * onLoaded may be null.
 */
class UserAttributeSaveCallback extends e {
    final UserAttributeSaver owner;

    private final AccountRegistrationListener listener;

    UserAttributeSaveCallback(UserAttributeSaver userAttributeSaver, AccountRegistrationListener accountRegistrationListener) {
        owner = userAttributeSaver;
        listener = accountRegistrationListener;
    }

    @Override
    public void a(int token, KiiObject result, Exception e) {
        if (e == null) {
            listener.onLoaded(UserAttributeBucket.parseUserAttribute(result));
        } else {
            listener.onError();
        }
    }
}
