/*
 * Callback given to registerAccount: onLoaded receives the resulting UserAttribute, and onError
 * signals failure.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.UserAttribute;

public interface AccountRegistrationListener {
    void onLoaded(final UserAttribute msg);
    void onError();
}
