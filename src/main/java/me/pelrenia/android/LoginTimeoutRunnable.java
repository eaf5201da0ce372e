/*
 * Runs on the handler's thread when the login times out: it cancels the login task, then reports
 * NETWORK_FAILED if a login_name and a birthday are both saved, or NOT_REGISTERD if either is
 * empty.
 */
package me.pelrenia.android;

import me.pelrenia.android.util.Preferences;

class LoginTimeoutRunnable implements Runnable{
	final LoginTimeoutTask timerTask;
	LoginTimeoutRunnable(LoginTimeoutTask timerTask){
		this.timerTask = timerTask;
	}
	@Override
	public void run() {
		timerTask.loginTask.cancel(true);
		String loginName = Preferences.getStringOrEmpty(timerTask.loginTask.activityRef.get(), "login_name");
		String birthday = Preferences.getStringOrEmpty(timerTask.loginTask.activityRef.get(), "birthday");
		if(!loginName.equals("") && !birthday.equals("")){
			timerTask.loginTask.onLoginResult(CoupleStatus.NETWORK_FAILED);
		}else{
			timerTask.loginTask.onLoginResult(CoupleStatus.NOT_REGISTERD);
		}
	}

}
