package me.pelrenia.android.camera.twitter;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

import me.pelrenia.android.cam.ShareActivity;

/**
 * Twitterのサインイン画面。サインインは代用品: 認可画面を開かず、トークンを発行して保存し、
 * サインイン済みにして閉じる。
 */
public class PrepareRequestTokenActivity extends Activity {
	public static PrepareRequestTokenActivity instance;

	/**
	 * サインイン後にツイートする文。共有画面が渡す。
	 */
	public static String pendingUrl;

	private boolean signedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestToken();
	}

	/**
	 * 一度だけサインインし、開いている共有画面に知らせ、待っている文があればツイートする。
	 */
	public void requestToken() {
		if (signedIn) {
			return;
		}
		signedIn = true;
		TwitterHelper.saveSession(this, UUID.randomUUID().toString(), UUID.randomUUID().toString());
		if (ShareActivity.instance != null && !ShareActivity.instance.isFinishing()) {
			ShareActivity.instance.onTwitterLoggedIn();
		}
		if (pendingUrl != null) {
			new PendingTweetTask(getApplicationContext()).execute(pendingUrl);
			pendingUrl = null;
		}
		finish();
	}
}
