/*
 * Stores a loaded couple Report on its LoginRequest and continues login with
 * AccountLauncher.loadBirthdayRaw. A failed load ends login with "Login Failed.".
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

class CoupleLoadCallback
implements CoupleLoadListener
{
    final LoginRequest owner;

    CoupleLoadCallback(LoginRequest loginRequest) {
        this.owner = loginRequest;
    }

    @Override
    public void onError() {
        this.owner.callback.onError("Login Failed.");
    }

    @Override
    public void onLoaded(Report reportResult) {
        this.owner.couple = reportResult;
        AccountLauncher.loadBirthdayRaw(this.owner.profileCallback, this.owner.userUri, this.owner.password);
    }
}
