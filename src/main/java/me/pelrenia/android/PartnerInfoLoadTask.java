/*
 * Makes sure a user is logged in, finds the couple record and copies the partner's push and
 * version attributes into preferences. On the UI thread it then sets
 * BoardActivity.partnerAppOutdated from those preferences. If there is no current user, it logs in
 * with the stored login_name and birthday; any login failure ends the background work with nothing
 * stored. onPostExecute still reads whatever values an earlier run stored.
 */
package me.pelrenia.android;

import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.io.IOException;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

class PartnerInfoLoadTask extends AsyncTask<Void, Void, Void> {
	
	final BoardActivity activity;
	PartnerInfoLoadTask(BoardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		String loginName = Preferences.getStringOrEmpty(activity,"login_name");
		// The birthday preference serves as the password.
		String passWord = Preferences.getStringOrEmpty(activity,"birthday");
		
		KiiUser currentUser;
		try {
			
			currentUser = KiiUser.getCurrentUser();
			if (currentUser == null) {
				try {
					currentUser = KiiUser.logIn(loginName, passWord);
				} catch (IOException e) {
					return null;
				} catch (Exception e) {				//ログイン失敗
					
					if (!loginName.equals("")) {
						if (!passWord.equals("")) {
						} else {
						}
					}
					return null;
				}
				
				if (currentUser == null) {
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
		
		String  userIdUriFull = currentUser.toUri().toString();
		//ユーザーIDから カップルテーブル の該当レコードを見つける
		KiiObject couple = CoupleStore.findCoupleByUserId(userIdUriFull);
		
		//パートナーの属性を読み取り、Preferencesに格納
		if (couple != null) {
			String partnerId = "";
			// If user_id1 equals the current user's URI, the partner is user_id2; otherwise
			// user_id1 is taken, even when neither field matches.
			if (userIdUriFull.equals(couple.getString("user_id1", ""))) {
				partnerId = couple.getString("user_id2", "");
			} else {
				partnerId = couple.getString("user_id1", "");
			}
			
			try {
				KiiObject partner = CoupleStore.findUserAttributeByUserId(partnerId);
				if (partner != null) {
					Preferences.commitString(activity, "partner_android_auth", partner.getString("Android_Auth"));
					Preferences.commitString(activity, "partner_ios_device_token", partner.getString("iOS_device_token"));
					Preferences.commitString(activity, "partner_app_version", partner.getString("app_version"));
				}
			} catch (Exception e) {
			
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		String partnerAndroidAuth = Preferences.getStringOrEmpty(activity, "partner_android_auth");
		String partnerIosDeviceToken = Preferences.getStringOrEmpty(activity, "partner_ios_device_token");
		String partnerAppVersion = Preferences.getStringOrEmpty(activity, "partner_app_version");
		// Dots are dropped before parsing, so "2.0.9" becomes 209. A missing or unparseable
		// version leaves 0.
		partnerAppVersion = partnerAppVersion.replace(".", "");
		
		int partnerVer = 0;
		try {
			partnerVer = Integer.parseInt(partnerAppVersion);
		} catch (Exception e) {
			
		}
		
		// With version 0, or with both push identifiers empty, partnerAppOutdated keeps its
		// previous value.
		if (0 == partnerVer) {
			
		} else {
			// An Android-only partner needs 209 or later; an iOS-only partner, or one with both
			// identifiers, needs 207.
			if ("".equals(partnerAndroidAuth)) {
				if ("".equals(partnerIosDeviceToken)) {
					
				} else {
					if (partnerVer >= 207) {
						activity.partnerAppOutdated = false;
					} else {
						activity.partnerAppOutdated = true;
					}
				}
			} else {
				if ("".equals(partnerIosDeviceToken)) {
					if (partnerVer >= 209) {
						activity.partnerAppOutdated = false;
					} else {
						activity.partnerAppOutdated = true;
					}
				} else {
					if (partnerVer >= 207) {
						activity.partnerAppOutdated = false;
					} else {
						activity.partnerAppOutdated = true;
					}
				}
			}
		}
	}
}
