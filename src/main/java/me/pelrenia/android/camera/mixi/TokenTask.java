/*
 * Exchanges the URL that the login WebView is about to load for a mixi access token and then
 * updates the UI. doInBackground runs fetchToken on a worker thread, which calls extractCode,
 * postTokenRequest and parseAccessToken on the MixiAuth reached through the owning
 * AuthWebViewClient and writes the result into its accessToken field; onPostExecute then runs
 * finishLogin on the UI thread with that outcome.
 */
package me.pelrenia.android.camera.mixi;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import me.pelrenia.android.cam.ShareActivity;

/**
 * ログイン後のAccessToken取得処理を行うタスク。
 */
class TokenTask extends AsyncTask<String, Void, Boolean> {
    /** login処理を行うwebview */
    private final WebView webView;
    final AuthWebViewClient owner;

    /**
     * コンストラクタ
     * 
     * @param client
     *        AuthWebViewClientのインスタンス
     * @param webview
     *        login処理を行うwebview
     */
    TokenTask(AuthWebViewClient client, WebView webview) {
    	owner = client;
        webView = webview;
    }

    /**
     * postTokenRequest処理をバックグラウンドで動かす。
     */
    protected Boolean fetchToken(String... params) {
        String url = params[0];
        boolean result = false;
        // The field is overwritten on every run, so a URL without a usable token sets it to null
        // and getAccessToken then falls back to the stored copy.
        owner.owner.accessToken = owner.owner.parseAccessToken(owner.owner.postTokenRequest(MixiAuth.MIXI_TOKEN_URL,
                owner.owner.extractCode(url)));
        // Success means only non-null; an empty token counts as success but skips the save branch
        // in finishLogin.
        if (owner.owner.accessToken != null) {
            result = true;
        }
        return result;
    }

    /**
     * 実行結果を取得した後、画面に反映する。
     * ログインが成功していたら取得したAccessTokenを保存処理。
     * ログインが失敗していたら再度MiXIのログイン画面を表示
     */
    protected void finishLogin(Boolean b) {
        super.onPostExecute(b);
        // With a token, starts the mixi share, persists the token and dismisses the login and
        // progress dialogs; ShareActivity.instance must be set at this point.
        if (!TextUtils.isEmpty(owner.owner.accessToken)) {
            ShareActivity.instance.startMixiShare();
            // 認証が通っていたらAccessToken保存処理・あと作業状態保存
            owner.owner.saveLogin();
            // ログインしたのでダイアログを破棄
            if (owner.owner.dialog != null) {
            	owner.owner.dialog.dismiss();
            }
            owner.owner.dialog = null;
            if (owner.progressDialog != null) {
            	owner.progressDialog.dismiss();
            	owner.progressDialog = null;
            }
        }
        // Runs whatever the outcome, so the login dialog is always dismissed and nulled, and a
        // later showLogin rebuilds it.
        if (owner.owner.dialog != null) {
        	owner.owner.dialog.dismiss();
        	owner.owner.dialog = null;
        }
        // 認証に失敗したならまた サインインさせる。
        if (b == false) {
            // On failure the page is blanked and login restarts through
            // ShareActivity.mixiSession.showLogin.
            webView.clearView();
            if (owner.owner.dialog != null) {
            	owner.owner.dialog.dismiss();
            	owner.owner.dialog = null;
            }
            ShareActivity.mixiSession.showLogin();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fetchToken(params);
    }

    @Override
    protected void onPostExecute(Boolean arg0) {
        finishLogin(arg0);
    }

    /**
     * {@inheritDoc}
     */
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
