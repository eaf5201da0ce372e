/*
 * Runs a login as a chain of callbacks that all share this object's fields: user login, couple
 * query, birthday raw load, then the partner fetch. Each step stores its result here before
 * starting the next, and the last step calls the LoginCallback. Each login call overwrites these
 * fields, so one LoginRequest carries one login at a time.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiUserCallBack;

import me.pelrenia.android.model2.Report;

public class LoginRequest
{
	private KiiUserCallBack loginCallback;
	private CoupleLoadListener coupleLoadCallback;
	BirthdayRawListener profileCallback;
	UserFetchListener userFetchCallback;

	KiiUser user;
	String userUri;
	String partnerUri;
	KiiObject coupleObject;
	KiiObject attributeObject;
	KiiObject userProfile;

	String password;
	Report couple;
	LoginCallback callback;

	public LoginRequest() {
		this.loginCallback = new LoginUserCallback(this);
		this.coupleLoadCallback = new CoupleLoadCallback(this);
		this.profileCallback = new ProfileCallback(this);
		this.userFetchCallback = new UserFetchCallback(this);
	}

	public void login(final LoginCallback loginCallback, String username, final String password) {
		this.callback = loginCallback;
		this.password = password;
		KiiUser.logIn(this.loginCallback, username, password);
	}
}
