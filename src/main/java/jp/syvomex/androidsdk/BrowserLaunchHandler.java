/*
 * Handles the message that boot posts. It opens the launch URL in the browser that boot chose,
 * waits 800 ms, then starts the progress screen as a new task and finishes the SDK's activity.
 */
package jp.syvomex.androidsdk;

import android.os.Handler;
import android.os.Message;

final class BrowserLaunchHandler extends Handler {
	BrowserLaunchHandler(SdkClient sdk, String url) {
		this.url = url;
		this.sdk = sdk;
	}

	private final String url;
	
	SdkClient sdk;
	
	/*非同期初期処理でのブラウザ起動及びプログレスバー画面表示処理*/
	@Override
	public final void handleMessage(Message msg) {
		sdk.activity.startActivity(new ViewUrlIntent(this, url));

		try {
			Thread.sleep(800);
		} catch (InterruptedException e) {}

		/* set to progress bar screen */
		sdk.activity.startActivity(new ProgressActivityIntent(this, sdk.activity, jp.syvomex.androidsdk.ProgressActivity.class));
		sdk.activity.finish();
	}
}
