/*
 * Outcome callbacks for phone registration; PhoneRegisterCallback calls onRegistered and onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiUser;

public interface RegisterListener {
    void onUnavailable();
    void onRegistered(final KiiUser user);
    void onError();
}
