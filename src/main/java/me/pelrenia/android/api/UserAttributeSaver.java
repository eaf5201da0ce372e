/*
 * Creates a user_attribute record from a phone number and user details, then reports the parsed
 * result or an error to the listener.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import me.pelrenia.android.util.StringUtil;

public class UserAttributeSaver {

    protected UserAttributeSaver() {
    }

    public void saveUserAttribute(AccountRegistrationListener listener, String result, String userId, String userIdHash
            , String birthday) {
        // A null or empty phone number is rejected before any request is made.
        if (result == null || result.equals("")) {
            listener.onError();
            return;
        }
        KiiObject object = Kii.bucket("user_attribute").object();
        object.set("tel", result);
        object.set("Android_Auth", userId);
        object.set("birthday", birthday);
        // user_id holds userIdHash, and user_id_hash holds the MD5 of that value.
        object.set("user_id", userIdHash);
        object.set("user_id_hash", StringUtil.md5Hash(userIdHash));
        object.save(new UserAttributeSaveCallback(this, listener));
    }
}
