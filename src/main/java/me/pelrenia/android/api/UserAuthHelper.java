/*
 * Static wrappers over KiiUser for logging in, verifying a phone number with a security code, and
 * registering a user by phone number. Each one rejects empty inputs through its listener without
 * calling the SDK. Otherwise it starts the async SDK call with a callback adapter that converts
 * the outcome.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiUser;

public class UserAuthHelper {
	
	//ログイン
    public static void logIn(final UserAuthLoginListener listener, final String kiiUserId, final String password) {
        // Null is checked before equals, so null and "" both report onError without a login
        // attempt.
        if (null == kiiUserId || kiiUserId.equals("") || null == password || password.equals("")) {
        	listener.onError();
        } else {
	        KiiUser.logIn(new UserAuthLoginCallback(listener), kiiUserId, password);
        }
    }
    
    //電話番照合
	public static void verifyPhone(final CoupleCallback pListener2, final String pSecurityCode) {
		if(null == pSecurityCode || pSecurityCode.equals("")) {
			pListener2.onFailure();
		} else {
			// Verification is done on whichever user is currently logged in.
			final KiiUser kiiUser = KiiUser.getCurrentUser();
			kiiUser.verifyPhone(new PhoneVerifyCallback(pListener2), pSecurityCode);
		}
	}
    
    /**
	 * 新規ユーザ登録(電話番号)
	 */
	public static void registerWithPhone(final RegisterListener pListener, final String pTelNumStr, final String pDisplayNameStr, final String pPasswordStr) {
		// Only the phone number and display name are checked, both with equals, so a null for
		// either throws NullPointerException. The password is passed on unchecked.
		if(pTelNumStr.equals("") || pDisplayNameStr.equals("")) {
			pListener.onError();
		} else {
	    	final KiiUser _user = KiiUser.createWithPhone(pTelNumStr, pDisplayNameStr);
	    	_user.register(new PhoneRegisterCallback(pListener), pPasswordStr);
		}
	}
}
