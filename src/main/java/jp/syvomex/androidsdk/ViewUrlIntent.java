/*
 * VIEW intent that opens url in the exact browser activity boot chose, and also sends the url as
 * EXTRA_TEXT.
 */
package jp.syvomex.androidsdk;

import android.content.Intent;
import android.net.Uri;

final class ViewUrlIntent extends Intent {
	ViewUrlIntent(BrowserLaunchHandler handler, String url) {
		setAction(Intent.ACTION_VIEW);
		setClassName(handler.sdk.browserPackage, handler.sdk.browserActivity);
		setData(Uri.parse(url));
		putExtra(Intent.EXTRA_TEXT, url);
	}
}
