package jp.syvomex.androidsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * 広告・ダイアログのボタンやプッシュで指定された画面を開きます。
 */
public class ClickAction {

	/**
	 * 指定されたインテントを開きます。
	 * @param intent インテント
	 * @param context Context
	 */
	public void handleIntent(Intent intent, Context context) {
		launchIntent(intent, context);
	}

	/**
	 * URLをブラウザで開きます。
	 * @param url URL
	 * @param activity 表示中のダイアログ
	 */
	public void handleText(String url, CloudActivityD activity) {
		open(url, activity);
	}

	/**
	 * パッケージ名とクラス名で指定された画面を開きます。
	 * @param packageName パッケージ名
	 * @param className クラス名
	 * @param activity 表示中のダイアログ
	 */
	public void handleTextPair(String packageName, String className, CloudActivityD activity) {
		launchComponent(packageName, className, activity);
	}

	/**
	 * パッケージ名とクラス名で指定された画面を新しいタスクで開きます。どちらかがnullの場合は何もしません。
	 * @param packageName パッケージ名
	 * @param className クラス名
	 * @param context Context
	 */
	public void launchComponent(String packageName, String className, Context context) {
		if (packageName == null || className == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(packageName, className);
		launchIntent(intent, context);
	}

	/**
	 * インテントを新しいタスクで開きます。
	 * @param intent インテント
	 * @param context Context
	 */
	public void launchIntent(Intent intent, Context context) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(intent, context);
	}

	/**
	 * URLをブラウザで開きます。
	 * @param url URL
	 * @param activity 呼び出し元のActivity
	 */
	public void open(String url, Activity activity) {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), activity);
	}

	/**
	 * 通知から開かれたURLをブラウザで開きます。
	 * @param url URL
	 * @param activity 通知から開かれたActivity
	 */
	public void openUrl(String url, CloudActivity activity) {
		open(url, activity);
	}

	/**
	 * 開ける画面がない場合はログのみ残します。
	 */
	private void start(Intent intent, Context context) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("SDKLog", "No activity for " + intent);
		}
	}
}
