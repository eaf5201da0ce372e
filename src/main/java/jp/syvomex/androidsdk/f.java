package jp.syvomex.androidsdk;

import android.app.Activity;

/**
 * アプリから呼ばれるSDKの窓口です（難読化された名前 f）。SdkClientにイベントを渡します。
 */
public class f extends SdkClient {

	/**
	 * @param activity 呼び出し元のActivity
	 * @param appId SDKのapp_id（アプリのパッケージ名）
	 */
	public f(Activity activity, String appId) {
		super(activity, appId);
	}

	/**
	 * イベントを送信します。初回起動時はブラウザ判定と起動（boot）も行います。
	 * @param issueId Issue ID（BootUp、Regist、Engageなど）
	 */
	public void b(String issueId) {
		boot(issueId);
		sendWithoutParams(issueId);
	}
}
