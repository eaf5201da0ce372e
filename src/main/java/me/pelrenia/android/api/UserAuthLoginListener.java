/*
 * Result of a login: the signed-in user, or an error.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiUser;

public interface UserAuthLoginListener {
    void onLoggedIn(final KiiUser user);
    void onError();
}
