package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage2;

/**
 * Handed unchanged by registerAccount to UserAttributeSaver.saveUserAttribute.
 */
public interface AccountRegistrationListener {
    void onLoaded(final DataMessage2 msg);
    void onError();
}
