/*
 * Entry points for reading users and updating one field of a user's record in the user_attribute
 * bucket. Every method builds a new helper and hands it the listener and arguments. Most helpers
 * then run the same async flow: query by user_id, set one field on the first hit, save it, and
 * report through the listener. A new helper per call gives each request its own listener and
 * pending value.
 */
package me.pelrenia.android.api;

import org.json.JSONObject;

public class AccountLauncher extends UserAttributeBucket {
	
	//UserIdHash
	public static void loadUserIdHash(final UserIdHashListener pUserIdHashListener, final String pUserId) {
		new UserIdHashStore().fetchUserIdHash(pUserIdHashListener, pUserId);
	}

	//登録
	public static void registerAccount(final AccountRegistrationListener listener, final String telNum, final String nickname, final String icon, final String ringtoneUrl) {
		new UserAttributeSaver().saveUserAttribute(listener, telNum, nickname, icon, ringtoneUrl);
	}

	//PassCodeActivated
	public void loadPassCodeActivated(PassCodeActivatedListener pPassCodeActivatedListener, String pUserId, boolean pPassCodeActivated) {
		new PassCodeActivatedStore().fetchPassCodeActivated(pPassCodeActivatedListener, pUserId, pPassCodeActivated);
	}
	
	//ユーザ取得
	public static void fetchUser(UserFetchListener pListener, String pTelNum) {
		new UserAttributeQuery().queryByTel(pListener, pTelNum);
	}
	
	//ユーザ取得
	public static void fetchUser(UserFetchListener pListener, String pId, final String pTelNum) {
		new UserAttributeQuery().queryByUserId(pListener, pId, pTelNum);
	}
	
	//誕生日
	public static void loadBirthday(final ProfileListener pProfileListener, final String pUserId, final String pNickname) {
		new BirthdayStore().fetchBirthday(pProfileListener, pUserId, pNickname);
	}
	/**
	 * Does the same lookup and write as loadBirthday, but the listener gets the saved KiiObject
	 * unparsed.
	 */
	public static void loadBirthdayRaw(final BirthdayRawListener pBirthdayRawListener, final String pUserId, final String pNickname) {
		new BirthdayRawStore().fetchBirthday(pBirthdayRawListener, pUserId, pNickname);
	}
	
	//レーティング済ユーザ
	public static void loadRatingDone(final RatingDoneListener pRatingListener, final String pUserId, final JSONObject pRatingDone) {
		new RatingDoneStore().fetchRatingDone(pRatingListener, pUserId, pRatingDone);
	}
	
	//レーティングレビューポップアップ済ユーザ
	public static void loadRatingReviewPopupDone(final RatingReviewPopupListener pRatingReviewPopupListener, final String pUserId, final JSONObject pRatingReviewPopupDone) {
		new RatingReviewPopupDoneStore().fetchRatingReviewPopupDone(pRatingReviewPopupListener, pUserId, pRatingReviewPopupDone);
	}
	
	//Android_Auth
	public static void loadAndroidAuth(final AndroidAuthListener pAndroidAuthListener, final String pUserId, final String pAuth) {
		new AndroidAuthStore().fetchAuth(pAndroidAuthListener, pUserId, pAuth);
	}
	
	//PassCode
	public void loadPassCode(final ProfileListener pProfileListener, final String pUserId, final String pPassCode) {
		new PassCodeStore().fetchPassCode(pProfileListener, pUserId, pPassCode);
	}
}
