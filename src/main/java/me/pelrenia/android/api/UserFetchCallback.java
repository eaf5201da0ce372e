/*
 * Final login step. It stores the fetched partner object as the attribute object and reports all
 * collected objects to the LoginCallback. If the partner is not found, login still succeeds, with
 * a null attribute object.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

class UserFetchCallback
implements UserFetchListener
{
    final LoginRequest owner;

    UserFetchCallback(LoginRequest loginRequest) {
        this.owner = loginRequest;
    }

    @Override
    public void onFound(KiiObject result, String synopsis) {
        owner.attributeObject = result;
        owner.callback.onLoggedIn(owner.user, owner.couple, owner.coupleObject, owner.userProfile, owner.attributeObject);
    }

    @Override
    public void onNotFound() {
        owner.callback.onLoggedIn(owner.user, this.owner.couple, this.owner.coupleObject, this.owner.userProfile, null);
    }
}
