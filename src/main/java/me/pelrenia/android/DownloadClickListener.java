/*
 * When the bound view is clicked, opens the URI from the app_download_url string resource in
 * whichever app handles ACTION_VIEW for it.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * ダウンロードクリックリスナー
 */
class DownloadClickListener implements View.OnClickListener {

	final BoardActivity activity;

	DownloadClickListener(BoardActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		String market_uri = this.activity.getString(R.string.app_download_url);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(market_uri));
		// startActivity throws ActivityNotFoundException if no app handles the URI, and nothing
		// here catches it.
		this.activity.startActivity(i);
	}
}
