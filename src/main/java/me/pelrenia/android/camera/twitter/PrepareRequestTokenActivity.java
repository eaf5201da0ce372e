/*
 * Starts the sign-in task when the screen is created, and closes itself when the task reports
 * back. The static instance and pendingUrl fields let other screens reach it and hand over the
 * text to tweet.
 */
package me.pelrenia.android.camera.twitter;

import android.app.Activity;
import android.os.Bundle;

import me.pelrenia.android.cam.ShareActivity;

/**
 * Twitterのサインイン画面。開くとサインインを始め（AccessTokenTask）、終わると閉じる。
 */
public class PrepareRequestTokenActivity extends Activity {
	public static PrepareRequestTokenActivity instance;

	/**
	 * サインイン後にツイートする文。共有画面が渡す。
	 */
	public static String pendingUrl;

	private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestToken();
	}

	/**
	 * サインインを一度だけ始める。待っている文はサインイン後にツイートする。
	 */
	public void requestToken() {
		if (started) {
			return;
		}
		started = true;
		new AccessTokenTask(this, pendingUrl).execute();
		// Clearing pendingUrl after handing it over means only this task tweets that text, not a
		// later sign-in.
		pendingUrl = null;
	}

	/**
	 * サインインできたら開いている共有画面に知らせる。どちらの場合もこの画面を閉じる。
	 */
	void onSignedIn(boolean signedIn) {
		if (signedIn && ShareActivity.instance != null && !ShareActivity.instance.isFinishing()) {
			ShareActivity.instance.onTwitterLoggedIn();
		}
		finish();
	}
}
