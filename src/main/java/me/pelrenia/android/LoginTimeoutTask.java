/*
 * Timer-thread callback for the login timeout; it posts LoginTimeoutRunnable to the login task's
 * handler so the handling runs on that handler's thread.
 */
package me.pelrenia.android;

import java.util.TimerTask;

class LoginTimeoutTask extends TimerTask{
	final SplashLoginTask loginTask;
	LoginTimeoutTask(SplashLoginTask loginTask){
		this.loginTask = loginTask;
	}
	@Override
	public void run() {
		//タイムアウトになったらメインスレッドでタスクを中止する
		Runnable timeoutHnadler = new LoginTimeoutRunnable(this);
		loginTask.handler.post(timeoutHnadler);
	}

}
