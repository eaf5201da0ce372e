/*
 * Drives the mixi login WebView: while a page loads the WebView is hidden behind a spinner dialog,
 * and once it finishes the spinner is dismissed and the WebView shown again. Every URL the WebView
 * navigates to is also handed to a new TokenTask.
 */
package me.pelrenia.android.camera.mixi;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 認証画面用のClient
 */
class AuthWebViewClient extends WebViewClient {
    ProgressDialog progressDialog;
    final MixiAuth owner;
    
    AuthWebViewClient(MixiAuth auth) {
    	owner = auth;
    }

    public void onPageFinished(WebView view, String url) {
        if (progressDialog != null) {
            // Any exception from dismiss is ignored so the WebView is still made visible.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        owner.webView.setVisibility(View.VISIBLE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	owner.webView.setVisibility(View.GONE);

        // The spinner is created once and reused across page loads; TokenTask may set it to null,
        // and then a new one is created here.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(owner.context);
        }

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /*
     * 読み込むURLを元にAccessToken取得処理を非同期で開始する
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        new TokenTask(this, view).execute(url);
        // Returning false lets the WebView load the URL itself while the token task runs
        // alongside.
        return false;
    }
}
