/*
 * Shows a shared answer page in a WebView and lets the user post it to Facebook, Twitter or Mixi.
 * onCreate starts three independent lookups: the question for sharing, the user record and the
 * couple report. Any of them may fall back to a second lookup, and each success path sets one of
 * three loaded flags and calls loadWebViewIfReady. The page URL is built only when all three flags
 * are set, from the question id hash, format, user id hash and couple id. Share state lives in
 * static fields, including instance, which the static posting helpers use as their Context, so
 * onCreate must have run before they are called.
 */
package me.pelrenia.android.question;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.BaseActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.cam.ShareActivity;
import me.pelrenia.android.camera.facebook.FacebookSession;
import me.pelrenia.android.camera.twitter.TwitterHelper;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.api.CoupleLoadListener;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.CoupleResultListener;
import me.pelrenia.android.api.UserFetchListener;
import me.pelrenia.android.api.UserIdHashListener;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

public class ShowAnswerWebActivity extends BaseActivity implements
		CoupleLoadListener, CoupleResultListener, UserIdHashListener, UserFetchListener, LoadCallback, StringCallback {

	public static final int VIEW_MODE_DEFAULT = 0;
	public static final int VIEW_MODE_SHARE = 1;
	public static final int VIEW_MODE_DONE = 2;
	/**
	 * Static, so these values survive beyond this instance and can be read by the static
	 * shareCurrentAnswer.
	 */
	private static String questionId = "";
	private static String userName = "";

	private String answerId = "";
	private String format = "";
	private String userIdHash = "";
	private String coupleId = "";
	private boolean userIdLoaded = false;
	private boolean coupleLoaded = false;
	private boolean questionLoaded = false;
	private WebView webView;

	/**
	 * Shown in onCreate before any lookup starts.
	 */
	LoadingDialog pageLoader;

	// handlers for share data into SNS.
	static int selectedIndex = -1;

	static ImageView facebookButton;
	static ImageView twitterButton;
	static ImageView mixiButton;

	static String shareName;
	private static String shareDescription;
	private static String shareImageUrl;
	static UserActionLogger shareManager;
	/**
	 * Assigned in onCreate and used by the static helpers as the Context for toasts and shared
	 * preferences; it is null until then.
	 */
	static ShowAnswerWebActivity instance;

	/**
	 * Passes the six values to SocialPublishTask as one String array, in parameter order.
	 */
	public static void shareAll(String id, String userName, String name, String description, String title, String contentDetail) {
		new SocialPublishTask().execute(new String[] { id, userName, name, description, title, contentDetail });
	}

	/**
	 * Passes the five values to ShareAnswerTask as one String array, in parameter order.
	 */
	private static void postAnswerAsync(final String id, final String userName, final String name, final String description, final String title) {
		new ShareAnswerTask().execute(new String[] { id, userName, name, description, title });
	}

	/**
	 * Posts to the signed-in user's feed through the shared session. It returns true only when the
	 * response is non-empty and not "false". Message, name and description are URL-encoded, while
	 * link and url go in unencoded. Each non-empty field is added both as its own parameter and
	 * into a JSON attachment. Any exception shows a toast and returns false.
	 */
	static boolean postToFacebookFeed(String message, String name, String link, String description, String url) {
		boolean published = false;
		try {
			String encodedMessage = URLEncoder.encode(message, "UTF-8");
			String encodedName = URLEncoder.encode(name, "UTF-8");
			String encodedDescription = URLEncoder.encode(description, "UTF-8");
			// The reply to this profile request is discarded; only the feed post response below
			// decides the result.
			ShareActivity.facebookSession.request("me");
			Bundle params = new Bundle();
			JSONObject attachments = new JSONObject();
			if (StringUtils.isNotEmpty(encodedMessage)) {
				params.putString("message", encodedMessage);
				attachments.put("message", encodedMessage);
			}
			if (StringUtils.isNotEmpty(encodedName)) {
				params.putString("name", encodedName);
				attachments.put("name", encodedName);
			}
			// link fills both the caption here and the link parameter below.
			if (StringUtils.isNotEmpty(link)) {
				params.putString("caption", link);
				attachments.put("caption", link);

			}
			if (StringUtils.isNotEmpty(encodedDescription)) {
				params.putString("description", encodedDescription);
				attachments.put("description", encodedDescription);
			}
			if (StringUtils.isNotEmpty(link)) {
				params.putString("link", link);
				attachments.put("link", link);
			}
			if (StringUtils.isNotEmpty(url)) {
				params.putString("picture", url);
				attachments.put("picture", url);
			}
			// The attachment repeats the same fields as a JSON string, such as
			// {"message":"m","link":"l"}; it is omitted when every field was empty.
			if (attachments.length() > 0) {
				params.putString("attachment", attachments.toString());
			}
			final String resp = ShareActivity.facebookSession.request("me/feed", params, "POST");
			// A null response, an empty string or the literal "false" all count as not published.
			if (resp == null || resp.equals("") || resp.equals("false")) {
				Logger.logDebug("cs", "response nothing");
				Toast.makeText(instance, "Not published to Facebook, try again.", Toast.LENGTH_SHORT).show();

			}

			else {
				Logger.logDebug("cs", "response " + resp);
				published = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(instance, "Not published to Facebook, try again.", Toast.LENGTH_SHORT).show();
		}

		return published;
	}

	/**
	 * Reads the saved credentials from the private socials preferences through instance. It
	 * returns true whenever postStatus returns without throwing; any exception is logged and gives
	 * false.
	 */
	static boolean postToTwitter(String message) {
		boolean posted = false;
		try {
			Logger.logDebug("cs","start posting on twitter.");
			SharedPreferences share = instance.getSharedPreferences("socials", MODE_PRIVATE);
			TwitterHelper.postStatus(share, message);
			posted = true;
		} catch (Exception e) {
			Logger.logDebug("cs","Twitter failed : " + e.toString());
			e.printStackTrace();
		}
		return posted;
	}

	/**
	 * Posts only while the session is logged in. Otherwise it shows a toast and returns false. A
	 * failed post throws.
	 */
	static boolean postToMixi(String message) throws IOException {
		boolean posted = false;
		Logger.logDebug("cs","mixi post start");

		if (ShareActivity.mixiSession.isLoggedIn()) {
			Logger.logDebug("cs","mixi posted");
			ShareActivity.mixiSession.postStatus(message);
			posted = true;
		}
		else
		{
			Toast.makeText(instance, "Mixi logged out!", Toast.LENGTH_SHORT).show();
		}
		return posted;
	}

	/**
	 * Shares using the static values that onLoaded(Question) and onCreate set; before they load,
	 * the empty defaults or null are sent.
	 */
	static void shareCurrentAnswer() {
		postAnswerAsync(questionId, shareName, shareDescription, shareImageUrl, userName);
	}

	/**
	 * Linear search that returns the title of the first item whose id matches, or "" when nothing
	 * matches or the list is empty.
	 */
	public String findAnswerText(List<Question> results, String id) {
		for (Question item : results) {
			if (item.getId().equals(id)) {
				return item.getQuestionTitle();
			}
		}
		return "";
	}

	@Override
	public void onFound(KiiObject object, String id) {
		// Uses the user_id_hash stored on the user object when it is non-blank. Otherwise it looks
		// the hash up by the saved user_id and finishes in onUserIdHashLoaded.
		if (StringUtils.isNotBlank(object.getString("user_id_hash"))) {
			userIdHash = object.getString("user_id_hash");
			userIdLoaded = true;
			loadWebViewIfReady();
		} else {
			AccountLauncher.loadUserIdHash((UserIdHashListener) this, Preferences.getString(this, "user_id"));
		}
	}

	@Override
	public void onUserIdHashLoaded(String userIdHash) {
			// The second way to set the user flag; either this method or onFound completes the
			// user part.
			this.userIdHash = userIdHash;
			userIdLoaded = true;
			loadWebViewIfReady();
	}

	/**
	 * Builds the same optional fields as postToFacebookFeed, but unencoded and without an
	 * attachment, and opens the stream.publish dialog. It replaces the shared
	 * ShareActivity.facebookSession with a new session first.
	 */
	public void publishFeedDialog(String message, String name, String link, String description, String url) {
		Bundle params = new Bundle();
		params.putString("method", "stream.publish");
		if (!TextUtils.isEmpty(message)) {
			params.putString("message", message);
		}
		if (!TextUtils.isEmpty(name)) {
			params.putString("name", name);
		}
		if (!TextUtils.isEmpty(link)) {
			params.putString("caption", link);
		}
		if (!TextUtils.isEmpty(description)) {
			params.putString("description", description);
		}
		if (!TextUtils.isEmpty(link)) {
			params.putString("link", link);
		}
		if (!TextUtils.isEmpty(url)) {
			params.putString("picture", url);
		}
		ShareActivity.facebookSession = new FacebookSession("YOUR_FACEBOOK_APP_ID");
		ShareActivity.facebookSession.dialog(this, "stream.publish", params, new FacebookLoginCallback(this));
	}

	@Override
	public void onNotFound() {

	}

	@Override
	public void onError() {

	}

	@Override
	public void onUserIdHashError() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Re-assigned on every create, so the static logger always comes from the latest instance.
		shareManager = UserActionLogger.getInstance(this);
		setContentView(R.layout.activity_show_answer_web);
		pageLoader = new LoadingDialog(this);
		pageLoader.show();
		webView = (WebView) findViewById(R.id.webView1);

		facebookButton = (ImageView) findViewById(R.id.btn_camera_facebook);
		twitterButton = (ImageView) findViewById(R.id.btn_camera_twitter);
		mixiButton = (ImageView) findViewById(R.id.btn_camera_mixi);

		// Set before the button listeners so that the static helpers have a Context.
		instance = this;
		facebookButton.setOnClickListener(new FacebookShareClickListener(this));
		twitterButton.setOnClickListener(new TwitterShareClickListener(this));
		mixiButton.setOnClickListener(new MixiShareClickListener(this));

		// The answer id is also reused by updateDelivQuestionIdHash when the question has no hash.
		answerId = getIntent().getExtras().getString("id");

		// Starts the question lookup, whose result arrives through the LoadCallback methods.
		QuestionDispatcher.loadDelivQuestionForShare(this, answerId);

		// The user and couple lookups run independently and may finish in any order; the flags
		// make the page load wait for all three.
		AccountLauncher.fetchUser(this, Preferences.getString(this, "user_id"), null);

		CoupleMapper.loadCoupleForUser((CoupleLoadListener) this, Preferences.getString(this, "user_id"));

		userName = Preferences.getString(this, "name");
	}

	@Override
	public void onLoaded(Report report) {
		// A blank couple id in the report falls back to a direct couple id lookup, which answers
		// in onResult.
		if (StringUtils.isNotBlank(report.getName())) {
			// The report's name field carries the couple id.
			coupleId = report.getName();
			coupleLoaded = true;
			loadWebViewIfReady();
		} else {
			CoupleMapper.findCouple((CoupleResultListener) this, Preferences.getString(this, "user_id"));
		}


	}

	@Override
	public void onResult(String coupleId) {
		// The fallback path from onLoaded(Report) ends here and sets the couple flag.
		this.coupleId = coupleId;
		coupleLoaded = true;
		loadWebViewIfReady();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes the share buttons clickable again each time the activity comes back to the
		// foreground.
		facebookButton.setClickable(true);
		twitterButton.setClickable(true);
		mixiButton.setClickable(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Sets the analytics dispatch period to 120 seconds.
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onLoaded(Question question) {
		// Title, body and share image fill the static share fields that shareCurrentAnswer uses.
		shareName = question.getQuestionTitle();
		shareDescription = question.getQuestion();
		shareImageUrl = question.getAdminImageUrlShare();

		// A non-empty image path becomes the image parameter of the share host's image script URL;
		// a null or empty one is left unchanged.
		if (!TextUtils.isEmpty(shareImageUrl)) {
			shareImageUrl = "http://share-host.example/v/image.php?image=" + shareImageUrl;
		}

		Logger.logDebug("cs", shareImageUrl);

		// fall back to the cached question list for the title
		if (StringUtils.isBlank(shareName)) {
			ArrayList<Question> results = new ArrayList<Question>();
			// Loads into results the cached Question list saved under the user's id and the class
			// name; findAnswerText then matches by question id and gives "" when nothing matches.
			FileCache.loadList(this, Preferences.getString(this, "user_id"), Question.class.getName(), results);

			shareName = findAnswerText(results, question.getQuestionId());
		}
		// Without a deliv question id hash, the hash is requested by answer id and arrives in
		// onStringResult. That path sets questionLoaded but leaves format at its empty default.
		if (StringUtils.isNotBlank(question.getDelivQuestionIdHash())) {
			questionId = question.getDelivQuestionIdHash();
			format = question.getQuestionType();
			questionLoaded = true;
			loadWebViewIfReady();
		} else {
			QuestionDispatcher.updateDelivQuestionIdHash(this, answerId);
		}
	}

	@Override
	public void onLoadError() {

	}

	@Override
	public void onStringResult(String value) {
		// The hash produced by updateDelivQuestionIdHash completes the question part.
		questionId = value;
		questionLoaded = true;
		loadWebViewIfReady();
	}

	public void onCoupleInfoError(){}

	@Override
	public void onStringFailed() {

	}

	/**
	 * Every success path calls this method, and it does nothing until all three flags are true.
	 * Each call made after that point reloads the page and schedules another HideLoaderRunnable.
	 */
	public void loadWebViewIfReady() {
		if (userIdLoaded && coupleLoaded && questionLoaded) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			// LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setWebViewClient(new WebPageClient());

			// Values are appended without URL encoding, for example
			// question_id=h1&format=1&user_id=u2&couple_id=c3.
			webView.loadUrl("https://share-host.example/app/viewAnswer/index.php?" + "question_id=" + questionId + "&format=" + format
					+ "&user_id=" + userIdHash + "&couple_id=" + coupleId);

			// Run the follow-up step once the page has had time to load.
			Handler rendering = new Handler();
			// The no-argument Handler binds to the calling thread's Looper. The callback reaching
			// this line must therefore run on a thread that has one, such as the main thread.
			// HideLoaderRunnable runs 2000 ms later.
			rendering.postDelayed(new HideLoaderRunnable(this), 2000);
		}
	}

	/**
	 * Posts the Facebook toast runnable to the main thread so that callers on other threads can
	 * use it.
	 */
	public void showOnUiThread() {
		runOnUiThread(new FacebookToastRunnable(this));

	}

	public void showFacebookPublished() {
		// Logs the share event through UserActionLogger, then shows the toast using the static
		// instance as the Context.
		shareManager.trackEvent("みんなのAnswer結果", "表示", "Facebook", "投稿完了");
		Toast.makeText(instance, instance.getResources().getString(R.string.published_facebook), Toast.LENGTH_SHORT).show();
	}

}
