/*
 * Runs a mixi OAuth login inside a dialog-hosted WebView, turns the returned authorization code
 * into an access token, stores that token in the private preferences file "mixis", and posts voice
 * statuses with it. The two-argument constructor builds the authorize URL and the dialog;
 * showLogin loads that URL, AuthWebViewClient hands each navigated URL to TokenTask, and TokenTask
 * calls extractCode, postTokenRequest and parseAccessToken, writes the result into accessToken and
 * calls saveLogin. getAccessToken, isLoggedIn and postStatus then read the stored token, and
 * clearLogin erases it.
 */
package me.pelrenia.android.camera.mixi;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pelrenia.android.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 認証用のクラス。
 */
public class MixiAuth {
    Context context;
    /**
     * Token held in memory; TokenTask overwrites it with the parsed value, which is null when no
     * token was found. It starts empty so getAccessToken falls through to the stored copy.
     */
    String accessToken = "";

    
    /**
     * Client credentials sent in the token request; they stay empty with the one-argument
     * constructor, which also builds neither authUrl nor the dialog.
     */
    private String clientId = "";
    private String clientSecret = "";
    public static final String REDIRECT_URL = "http://photo-share.example/";
    public static final String MIXI_AUTHORIZE_URL = "https://mixi.jp/connect_authorize.pl";
    public static final String MIXI_TOKEN_URL = "https://secure.mixi-platform.com/2/token";
    /**
     * Already percent-encoded, with %20 joining the two scopes, because it is concatenated into
     * the authorize URL without further encoding.
     */
    public static final String MIXI_SCOPE = "r_profile%20w_voice";
    /**
     * Static, so shared by all instances; saveLogin and clearLogin set it, but isLoggedIn does not
     * read it.
     */
    static public boolean loggedIn = false;
    
    
    
    private String authUrl;
    
    WebView webView;
    Dialog dialog;


	/**
	 * One static layout object reused for every WebView that setupWebView creates.
	 */
	static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

    
    public MixiAuth(Context context) {
    	this.context = context;
    }
    
    public MixiAuth(Context context, String id, String secret) {
    	this.context = context;
    	clientId = id;
    	clientSecret = secret;
        // Building the URL also creates the dialog and WebView, so this constructor must run on a
        // thread that may create views.
        buildAuthUrl();
    }
    
    /**
     * mixiからAccessTokenを取得する。
     * 
     * @param url
     *        postするURL
     * @param code
     *        Codeを渡しAccessTokenを取得する
     * @return レスポンスデータ、失敗時はnull
     */
    final String postTokenRequest(final String url, final String code) {
        InputStream is = null;
        // A new client per call; its connection manager is shut down in the finally block, so no
        // connection outlives the request.
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(url);

            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("grant_type", "authorization_code"));
            params.add(new BasicNameValuePair("client_id", clientId));
            params.add(new BasicNameValuePair("client_secret", clientSecret));
            params.add(new BasicNameValuePair("code", code));
            params.add(new BasicNameValuePair("redirect_uri", REDIRECT_URL));
            // Sends the five fields as a UTF-8 application/x-www-form-urlencoded body.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity he = httpResponse.getEntity();
            is = he.getContent();

            // レスポンスデータを読み込み
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String responseLine;
            // Lines are joined without separators, so a multi-line body becomes one string, which
            // parseAccessToken searches as a whole.
            while ((responseLine = br.readLine()) != null) {
                sb.append(responseLine);
            }

            String responseData = sb.toString();

            is.close();

            return responseData;
        } catch (IOException e) {
            // On any IOException the failure is only logged and the method falls through to return
            // null.
            Logger.logDebug("cs", "postJsonData e : " + e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.logDebug("cs", "close e : " + e);
                }
            }
            // Runs on success and failure alike, after the stream has been closed.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    private void buildAuthUrl() {
        // Produces MIXI_AUTHORIZE_URL?client_id=<id>&response_type=code&scope=r_profile%20w_voice;
        // the redirect URI is not part of this URL and is sent only with the token request.
        authUrl = MIXI_AUTHORIZE_URL + "?client_id=" + clientId +
        		"&response_type=code&scope=" + MIXI_SCOPE;
        // The dialog and WebView are created right after the URL, so showLogin finds them ready.
        setupWebView();
    }

    /**
     * WebViewの設定を行う
     */
    private void setupWebView() {
        // Replaces any previous dialog and WebView; showLogin calls this again after TokenTask has
        // set dialog to null.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(context);
        webView.setWebViewClient(new AuthWebViewClient(this));

        WebSettings s = webView.getSettings();
        // JavaScript is enabled for the login page, and overview mode with a wide viewport fits
        // the page to the dialog width.
        s.setJavaScriptEnabled(true);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setLayoutParams(FULL_SCREEN_PARAMS);
        webView.requestFocus(View.FOCUS_DOWN);
        // Makes the WebView take focus when touched; see TouchFocusListener.
        webView.setOnTouchListener(new TouchFocusListener(this));

        dialog.setContentView(webView);
        // Cancelling the dialog finishes the share screen through CancelListener.
        dialog.setOnCancelListener(new CancelListener(this));
    }



	/**
     * Access Token取得処理 AccessToken保持時の差し替えもここで
     * 
     * @return アクセストークン
     */
    public String getAccessToken() {
        // Lookup order is the in-memory token, then the stored "key" entry, then the in-memory
        // value again; TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(accessToken)) {
            return accessToken;
        }

        // The stored token is returned even when the in-memory one is empty or null, so a token
        // saved in an earlier run is still used.
        if (context.getSharedPreferences("mixis", Context.MODE_PRIVATE).contains("key")) {
            return context.getSharedPreferences("mixis", Context.MODE_PRIVATE).getString("key", "");
        }

        // Reached only when nothing is stored, so the result is "" or null, which postStatus
        // treats as not signed in.
        return accessToken;
    }

    /**
     * url文字列からAuthorizeCodeを切り出す
     * 
     * @param url
     *        URL文字列
     * @return AuthorizeCode
     */
    public String extractCode(String url) {
        String code = null;

        Matcher m2 = Pattern.compile("code=(.*)").matcher(url);
        if (m2.find()) {
            code = m2.group(1);
        }

        return code;
    }

    /**
     * レスポンスデータからAccess Tokenを取り出す
     * 
     * @param accessToken
     *        レスポンス文字列
     * @return accesstoken
     */
    public String parseAccessToken(String accessToken) {

        // The greedy group runs from the token's opening quote to the last "\",\"scope" in the
        // text; for {"access_token":"T1","refresh_token":"R","scope":"s"} it captures
        // T1","refresh_token":"R, and cutting at the first quote leaves T1.
        Matcher m2 = Pattern.compile("access_token\":\"(.*)\",\"scope").matcher(accessToken);
        String accesstoken = null;
        if (m2.find()) {
            // With no quote inside the group, as in {"access_token":"T1","scope":"s"}, the whole
            // group T1 is kept; without a match the result stays null.
            int end = m2.group(1).indexOf("\"");
            accesstoken = end >= 0 ? m2.group(1).substring(0, end) : m2.group(1);
        }

        return accesstoken;
    }

    /**
     * ログイン状態、Access Tokenを保存する
     */
    public void saveLogin() {
        SharedPreferences pref = context.getSharedPreferences("mixis", Context.MODE_PRIVATE);
        // Two separate commits: the token is stored first, so isLoggedIn turns true even before
        // the status entry is written.
        pref.edit().putString("key", accessToken).commit();
        loggedIn = true;
        pref.edit().putBoolean("loginStatus", loggedIn).commit();
    }
    
    public void clearLogin() {
    	SharedPreferences pref = context.getSharedPreferences("mixis", Context.MODE_PRIVATE);
    	// clear removes every entry in "mixis", including the token, so isLoggedIn returns false
    	// afterwards; loginStatus is then written back as false.
    	pref.edit().clear().commit();
        loggedIn = false;
        pref.edit().putBoolean("loginStatus", loggedIn).commit();
    }

    /**
     * mixiのサーバーに書き込み処理をする。
     * 
     * @param status 投稿する文字列
     * @exception IOException 通信エラー
     */
    public void postStatus(final String status) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        String at = getAccessToken();
        // The token travels as the oauth_token query parameter, not in the form body.
        String url = "https://api.mixi-platform.com/2/voice/statuses?oauth_token=" + at;

        // With no token a toast is shown and nothing is sent; the method returns normally without
        // throwing.
        if (TextUtils.isEmpty(at)) {
            Toast.makeText(context, "You are not signed in", Toast.LENGTH_SHORT).show();
        } else {
            try {
                HttpPost httpPost = new HttpPost(url);
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("status", status));
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                // The response body and status are not read; only an IOException reaches the
                // caller.
                httpClient.execute(httpPost);
            } catch (IOException e) {
                Logger.logDebug("cs", "エラー");
                // Logged and then rethrown so the caller sees the failure; the finally block still
                // shuts the client down.
                throw e;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * The static loggedIn flag and the stored loginStatus entry play no part in this check.
     */
    public boolean isLoggedIn() {
        // ログイン状況はAccess Tokenが保存されているかどうかで判定
        return context.getSharedPreferences("mixis", Context.MODE_PRIVATE).contains("key");
    }


    /**
     * Webviewを表示して、ログイン処理へ移る。
     */
    public void showLogin() {
        // dialog is null after TokenTask has dismissed it, so the dialog and WebView are rebuilt
        // before the URL is loaded.
        if (dialog == null) {
            setupWebView();
        }
        // UrlをWebViewに読み込み
        webView.loadUrl(authUrl);

        // IMEの表示を切り替える
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Being a toggle, this hides the soft keyboard if it is already shown for the WebView's
        // window and forces it up otherwise.
        imm.toggleSoftInputFromWindow(webView.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);

        dialog.show();
    }

}
