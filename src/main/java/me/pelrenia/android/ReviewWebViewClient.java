/*
 * Intercepts each link the review WebView follows and passes the URL through the activity's
 * fetchUserIdHash. When that result contains "HUGG form send", the client clears two stored
 * preference flags and sends the rating with this client's page URL and the intent's "ratingId"
 * extra. It then turns off BoardActivity.reviewWebviewEnabled and finishes the activity.
 */
package me.pelrenia.android;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.pelrenia.android.util.Preferences;

class ReviewWebViewClient extends WebViewClient {
	final ReviewWebActivity reviewActivity;
	private final String pageUrl;

	ReviewWebViewClient(ReviewWebActivity activity, String url) {
		this.reviewActivity = activity;
		this.pageUrl = url;
	}

	public void onLoadResource(WebView view, String url) {
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		int flag = reviewActivity.fetchUserIdHash(url).indexOf("HUGG form send");
		
		if(flag > -1){
			Preferences.commitBoolean((Context)this.reviewActivity.weakActivity.get(), "go_to_review_webview", false);
			Preferences.commitBoolean((Context)this.reviewActivity.weakActivity.get(), "go_to_review_webview_later", false);
			this.reviewActivity.sendRating(this.pageUrl, this.reviewActivity.getIntent().getStringExtra("ratingId"));
			BoardActivity.reviewWebviewEnabled = false;
			this.reviewActivity.finish();
		}
		// This line runs whether or not the marker matched. Returning true tells the WebView that
		// the client took over the navigation, so this loadUrl call is what actually loads the
		// page.
		view.loadUrl(url);
		return true;
	}
}
