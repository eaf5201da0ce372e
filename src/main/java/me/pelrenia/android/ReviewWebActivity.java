/*
 * Shows a review page in a JavaScript-enabled WebView, adding an MD5 hash of the stored user id to
 * the URL, and hands page navigation to ReviewWebViewClient. It also fetches the user record:
 * onFound asks for the user id hash to be generated when it is missing, and copies any stored
 * rating_review_popup_done object into ratingPopupDone. sendRating adds a value to that object and
 * passes it to AccountLauncher to save.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.brivelor.cloud.storage.KiiObject;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.api.RatingReviewPopupListener;
import me.pelrenia.android.api.UserFetchListener;
import me.pelrenia.android.api.UserIdHashListener;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;

public class ReviewWebActivity
extends BaseActivity
implements UserIdHashListener, UserFetchListener, RatingReviewPopupListener {

	/**
	 * fetchUserIdHash waits for this to become non-null; volatile makes a write from another
	 * thread visible to that waiting loop.
	 */
	volatile String reviewUrl;
	WeakReference weakActivity;
	private JSONObject ratingPopupDone = new JSONObject();

	/**
	 * 値が引数のJSONObjectに含まれなければ追加する
	 */
	public void addRating(JSONObject json, String requestTag) {		
		// The key comes from the current entry count, e.g. an object holding rating1 and rating2
		// gets the next value under "rating3".
		String keyString = "rating" + (json.length() + 1);
		// A value that is already stored under any key is not added again.
		if (!containsValue(json, requestTag)) {
			try {
				json.put(keyString, requestTag);
			} catch (JSONException e) {
				e.printStackTrace();
			}				
		}
	}
	
	/**
	 * JSONObjectが指定の値を含んでいるか否かを返す
	 * @param jsonObject 検査対象
	 * @param findValue 検索する値
	 * @return 値を含んでいるか否か
	 */
	public boolean containsValue(JSONObject jsonObject , String findValue) {
		Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
		String name = iterator.next();
		String value;
		try {
			value = jsonObject.getString(name);
			if (value.equals(findValue)) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return false;
	}
	
	/**
	 * 評価済みの値を追加し、ユーザー情報の保存を依頼する
	 * @param userId 
	 * @param ratingValue 
	 */
	void sendRating(String userId, String ratingValue) {
		// The local object is updated before the save request, so it holds the value whether or
		// not the save succeeds.
		addRating(this.ratingPopupDone, ratingValue);
		AccountLauncher.loadRatingReviewPopupDone(this, userId, this.ratingPopupDone);
	}
	
	final String fetchUserIdHash(String reviewUrl) {
		final HttpGet getRequest = new HttpGet(reviewUrl);
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		final StringResponseHandler responseHandler = new StringResponseHandler(this);
		this.reviewUrl = null;
		// reviewUrl was cleared just before this, so the loop below waits only for the value this
		// task run produces.
		new ReviewFetchTask(this, httpClient, getRequest, responseHandler).execute(new Void[0]);
		// 結果が設定されるまで待つ
		while (this.reviewUrl == null) {
		}
		// The loop spins until the field is set, so the calling thread stays blocked until then.
		return this.reviewUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_web_layout);

		weakActivity = new WeakReference(this);
		String userId = Preferences.getStringOrEmpty((Context) weakActivity.get(), "user_id");
		
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// The hash replaces the raw user id in the URL; the extra is used as a base with no query
		// string of its own.
		String reviewUrl = getIntent().getStringExtra("reviewUrl")  + "?user_id_hash=" + StringUtil.md5Hash(userId);

		webView.loadUrl(reviewUrl);
		
		AccountLauncher.fetchUser(this, Preferences.getStringOrEmpty(this, "user_id"), null);
		
		webView.setWebViewClient(new ReviewWebViewClient(this, userId));
	}

	@Override
	public void onError() {}

	@Override
	public void onUserIdHashError() {}

	@Override
	public void onFound(KiiObject userObject, String requestTag) {
		// "".equals(null) is false, so a missing hash reaches the null check and also triggers the
		// request.
		if ("".equals(userObject.getString("user_id_hash")) || userObject.getString("user_id_hash") == null) {
			AccountLauncher.loadUserIdHash(this, Preferences.getStringOrEmpty(getApplicationContext(), "user_id"));
		}
		try {
			// Only a non-empty stored object replaces the local one; a missing key throws, and
			// that exception is ignored.
			if (userObject.getJSONObject("rating_review_popup_done").length() != 0) {
				this.ratingPopupDone = userObject.getJSONObject("rating_review_popup_done");
			}
		} catch (Exception e) {}
	}

	@Override
	public void onNotFound() {}

	@Override
	public void onSaved() {}

	@Override
	public void onUserIdHashLoaded(String requestTag) {}
}
