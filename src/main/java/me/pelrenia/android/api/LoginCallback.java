/*
 * Final result of LoginRequest.login: an error message, or the user with the couple, profile and
 * attribute objects. The later objects may be null.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import me.pelrenia.android.model2.Report;

public interface LoginCallback
{
	void onError(String message);

	void onLoggedIn(KiiUser user, Report reportResult, KiiObject coupleObject, KiiObject userProfile, KiiObject attributeObject);
}
