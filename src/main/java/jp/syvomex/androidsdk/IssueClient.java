package jp.syvomex.androidsdk;

import android.app.Activity;

/**
 * アプリから呼ばれるSDKの窓口です。SdkClientにイベントを渡します。
 */
public class IssueClient extends SdkClient {

	/**
	 * @param activity 呼び出し元のActivity
	 * @param appId SDKのapp_id（アプリのパッケージ名）
	 */
	public IssueClient(Activity activity, String appId) {
		super(activity, appId);
	}

	/**
	 * イベントを送信します。初回起動時はブラウザ判定と起動（boot）も行います。
	 * @param issueId Issue ID（BootUp、Regist、Engageなど）
	 */
	public void sendIssue(String issueId) {
		boot(issueId);
		sendWithoutParams(issueId);
	}
}
