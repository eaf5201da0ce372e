/*
 * Click handler for an ad image: it asks the ApiClient for the "x-eqs-url" header of the ad URL
 * and passes that value, with the task's activity, to the ClickAction. Any exception is swallowed.
 */
package jp.syvomex.androidsdk;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
	private StatusTask task;
	private final ApiClient client;

	private final String url;
	private final ClickAction opener;
	
	AdClickListener(StatusTask task, ApiClient client, String url, ClickAction opener) {
		this.task = task;
		this.client = client;
		this.url = url;
		this.opener = opener;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			opener.open(client.getHeader(0, url, "x-eqs-url"), task.sdk.activity);
		} catch (Exception e) {}
	}
}
