/*
 * Intent that starts the progress screen in a new task and passes sdk.timeoutMs, the per-browser
 * timeout in milliseconds, as the "thisMaxTime" extra.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.content.Intent;

final class ProgressActivityIntent extends Intent {
	ProgressActivityIntent(BrowserLaunchHandler handler, Context packageContext, Class activity) {
		super(packageContext, activity);
		setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		putExtra("thisMaxTime", handler.sdk.timeoutMs);
	}
}
