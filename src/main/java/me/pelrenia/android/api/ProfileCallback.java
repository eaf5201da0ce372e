/*
 * Third login step. It stores the loaded birthday raw object as the user's profile, then fetches
 * the partner by partnerUri through UserFetchCallback. A failure ends login with "Login Failed.".
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

class ProfileCallback
implements BirthdayRawListener
{
    final LoginRequest owner;

    ProfileCallback(LoginRequest loginRequest) {
        this.owner = loginRequest;
    }

    @Override
    public void onError() {
        this.owner.callback.onError("Login Failed.");
    }

    @Override
    public void onLoaded(KiiObject result) {
        owner.userProfile = result;
        AccountLauncher.fetchUser(this.owner.userFetchCallback, owner.partnerUri, null);
    }
}
