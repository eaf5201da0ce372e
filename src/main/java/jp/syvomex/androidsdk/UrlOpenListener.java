/*
 * Positive-button listener for popup buttons. On click it passes its fixed url and the task's
 * current activity to ClickAction.open, and unlike the ad listener it catches no exceptions.
 */
package jp.syvomex.androidsdk;

import android.content.DialogInterface;

final class UrlOpenListener implements DialogInterface.OnClickListener {
	private StatusTask task;
	private final ClickAction opener;
	private final String url;
	
	UrlOpenListener(StatusTask task, ClickAction opener, String url) {
		this.task = task;
		this.opener = opener;
		this.url = url;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which){
		opener.open(url, task.sdk.activity);
	}
}
