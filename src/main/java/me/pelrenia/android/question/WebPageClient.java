/*
 * WebViewClient whose onPageStarted override does nothing and does not call the superclass method.
 */
package me.pelrenia.android.question;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageClient extends WebViewClient {
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
}
