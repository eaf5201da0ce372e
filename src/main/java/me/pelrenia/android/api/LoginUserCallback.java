/*
 * First login step. On success it records the user and the current user's URI on the LoginRequest.
 * It then queries the couple bucket for objects holding that URI under user_id1 or user_id2, and
 * hands the results to LoginCoupleCallback. A login error ends with "Login Failed.".
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiUserCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

class LoginUserCallback extends KiiUserCallBack {
    final LoginRequest request;

    LoginUserCallback(LoginRequest request) {
        this.request = request;
    }

    @Override
    public void onLoginCompleted(int responseCode, KiiUser result, Exception exception) {
        if (exception == null) {
            request.user = result;
            // The URI is taken from KiiUser.getCurrentUser(), not from the result argument. This
            // string is compared directly with the stored user_id1 and user_id2 values.
            request.userUri = KiiUser.getCurrentUser().toUri().toString();
            KiiClause hasCouple1 = KiiClause.equals("user_id1", request.userUri);
            KiiClause hasCouple2 = KiiClause.equals("user_id2", request.userUri);
            KiiClause hasCouple = KiiClause.or(hasCouple1, hasCouple2);
            KiiQuery query = new KiiQuery(hasCouple);
            KiiBucket bucket = Kii.bucket("couple");
            bucket.query(new LoginCoupleCallback(this), query);
        }
        else {
            request.callback.onError("Login Failed.");
        }
    }
}
