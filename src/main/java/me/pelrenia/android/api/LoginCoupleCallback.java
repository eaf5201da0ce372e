/*
 * Second login step. From the couples whose user_id1 or user_id2 equals the user, it keeps the
 * first match, parses it to a Report, and takes the other side's user id as the partner URI. With
 * an empty partner URI, login finishes at once with a null attribute object. Otherwise it starts
 * the birthday raw load, which continues in ProfileCallback. No match, or a query error, ends
 * login with "Login Failed.".
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class LoginCoupleCallback
extends KiiQueryCallBack<KiiObject>
{
    final LoginUserCallback owner;

    LoginCoupleCallback(LoginUserCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryCompleted(int responseCode, KiiQueryResult result, Exception exception) {
        if (exception == null) {
            List<KiiObject> resultArray = result.getResult();
            if (resultArray.size() > 0) {
                owner.request.coupleObject = resultArray.get(0);
                owner.request.couple = CoupleParser.parseCouple(owner.request.coupleObject);
                // Whichever side does not hold this user's URI is the partner.
                if (owner.request.couple.getPrimary().userId.equals(owner.request.userUri)) {
                    owner.request.partnerUri = owner.request.couple.getSecondary().userId;
                }
                else {
                    owner.request.partnerUri = owner.request.couple.getPrimary().userId;
                }
                if ("".equals(owner.request.partnerUri)) {
                    // The profile has not been loaded on this path, so it passes whatever the
                    // request holds, which is null for a fresh LoginRequest.
                    this.owner.request.callback.onLoggedIn(this.owner.request.user, this.owner.request.couple, this.owner.request.coupleObject, this.owner.request.userProfile, null);
                }
                else {
                    AccountLauncher.loadBirthdayRaw(this.owner.request.profileCallback, this.owner.request.userUri, this.owner.request.password);
                }
            }
            else {
                this.owner.request.callback.onError("Login Failed.");
            }
        }
        else {
            this.owner.request.callback.onError("Login Failed.");
        }
    }
}
