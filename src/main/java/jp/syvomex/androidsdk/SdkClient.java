/*
 * Public entry point that builds the tracking query, gets or creates a user id and sends events to
 * the server. Every send method turns its input into k1/p1 pairs in a fresh StringBuilder and
 * calls sendRequest, which starts a StatusTask; that task later calls buildQuery to append the
 * fixed device and app fields. boot runs once per install, guarded by the stored BOOTED flag: it
 * picks a browser, sets timeoutMs for it and posts a BrowserLaunchHandler, which reads
 * browserPackage, browserActivity and timeoutMs back from this object. Later calls overwrite the
 * shared issueId and savedUid fields.
 */
package jp.syvomex.androidsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sdk接続処理を担当するクラス
 */
public class SdkClient {
	/** デフォルトURL名（通信系）*/
	protected static final String baseUrl = "https://api.example/";
	
	/** パッケージ名 */
	String browserPackage;
	/** activity名 */
	String browserActivity;

	/** タイムアウトmiri秒 */
	int timeoutMs = 0;

	/** esdkを保持するactivity */
	Activity activity;
	/** context */
	Context context;
	
	/** ブラウザのパッケージ名を保持するリスト  */
	private List packageNames;
	/** ブラウザのActivity名を保持するリスト  */
	private List activityNames;
	
	/** ESDKのapp_id */
	private String appId;

	/**
	 * Cached user id. buildQuery reloads it from UserImStore on every call, and getSavedUid
	 * returns it without any lookup once it is non-empty.
	 */
	private String savedUid;
	/** Issue ID */
	private String issueId;

	/** コンストラクタ */
	public SdkClient(Activity activity, String appId) {
		// Only the application context is kept, so context stays null when activity is null. boot
		// and the UI work in StatusTask both need a non-null activity.
		this.activity = activity;
		if (activity != null) {
			context = activity.getApplicationContext();
		}
		this.appId = appId;
	}
	/**
	 * With this constructor activity stays null, so boot does nothing and StatusTask fetches its
	 * response but shows no UI.
	 */
	public SdkClient(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}
	
	/**
	 * サーバー送信クエリ作成メソッド<br>
	 * @param issueId Issue ID
	 * @param queryBuilder クエリを格納するビルダー（nullなら固定パラメータのみ）
	 * @return queryStr クエリ文字列
	 * @throws IOException
	 */
	final String buildQuery(String issueId, StringBuilder queryBuilder) throws IOException {
		// Appends the fixed fields after any caller pairs already in the builder and changes that
		// builder in place. For example, the result reads "k1=..&p1=..&r1=..&a1=..". Fields whose
		// value is null or empty are left out.
		final UserImStore userImStore = new UserImStore();
		final CarrierInfoProvider carrierProvider = new CarrierInfoProvider();
		String queryStr = null;
		String carrier = null;
		/** デバイス機種 */
		String model;
		/** キャリア情報 */
		String[] carrierInfo;

	
		// Created when the caller passes no builder.
		if (queryBuilder==null){
			queryBuilder = new StringBuilder();
		}
		
		// Reloads the stored uid on every call and overwrites savedUid with it, even when the
		// store returns nothing.
		savedUid = userImStore.loadUserIm(context);
		model = Build.MODEL;
		carrierInfo = carrierProvider.getCarrierInfo(context);

		// Only the second element of the carrier info is sent; a null array leaves o1 out.
		if (carrierInfo != null) {
			carrier = carrierInfo[1];
		}
		appendParam("r1", savedUid, queryBuilder);
		appendParam("a1", appId, queryBuilder);
		appendParam("x1", issueId, queryBuilder);
		appendParam("h1", model, queryBuilder);
		appendParam("o1", carrier, queryBuilder);
		// v1 and d1 are fixed literals sent with every query.
		appendParam("v1", "17", queryBuilder);
		appendParam("d1", "1", queryBuilder);
		queryStr = queryBuilder.toString();
		return queryStr;
	}
	
	/**
	 * クエリ列を作成<br>
	 * @param builder クエリを格納するビルダー
	 * @param key クエリキー
	 * @param value クエリ値
	 */
	private static void appendParam(String key, String value,
			StringBuilder builder) {
		// Values are URL-encoded (UTF-8). An empty builder gets no leading &.
		if ((value != null) && (value.length() > 0)) {
			// Example: appending a1 with "x" to an empty builder gives "a1=x"; then appending h1
			// with "A B" gives "a1=x&h1=A+B", because URLEncoder turns a space into +.
			if (builder.length() > 0) {
				builder.append("&");
			}
			try {
				builder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Java guarantees UTF-8 support, so this wraps a checked exception that the encode
				// call never raises.
				throw new IllegalStateException(e);
			}
		}
	}
	
	/**
	 * サーバーへ送信を実行する
	 * @param issueId Issue ID
	 * @param builder クエリを格納するビルダー
	 */
	private void sendRequest(String issueId, StringBuilder builder){
		// A task starts only when appId and issueId are non-empty and builder is non-null; every
		// other call is dropped without notice. An empty builder still sends the fixed fields.
		if(appId!=null && appId.length()!=0){
			if(issueId!=null && issueId.length()!=0){
				if(builder!=null){
					this.issueId = issueId;
					// The task keeps this call's issueId and builder, so a later send call does
					// not change them before it runs.
					StatusTask task = new StatusTask(this, issueId, builder);
					// AsyncTask.execute has to be called on the UI thread; doInBackground then
					// runs on a worker thread, and each task instance can run only once.
					task.execute(new Void[]{});
				}
			}
		}
	}
	
	
	/**
	 * Delegates to the Context overload using the application context; a null activity gives null.
	 */
	public String getSavedUid(Activity activity){
		if(activity==null){
			return null;
		}
		return getSavedUid(activity.getApplicationContext());
	}
	
	/**
	 * uidを返す。取得できない場合issueID送信してuid生成<br>
	 * @param context ユーザー情報を格納するデータベースを保有しているコンテキスト
	 * @return UID UIDが保存されていなかった場合、issueIDと共にサーバーへ送信しUIDを生成。それでも取得できない場合は空文字、contextがNullの場合はNullを返す
	 */
	public String getSavedUid(Context context){
		// Resolution order: the cached savedUid, then UserImStore, then a synchronous fetchJson
		// call whose SAVE_UID value is stored. Any failure, or a missing SAVE_UID, yields "", and
		// null is returned only when context is null. This method never assigns savedUid.
		String uid = null;
		if(context!=null){
			if(savedUid!=null && savedUid.length()>0){
				uid = savedUid;
			}else{
				// ユーザ情報の保存
				UserImStore userImStore = new UserImStore();
				try {
					uid = userImStore.loadUserIm(context);
					// uidを新たに生成
					if(uid==null || uid.length()==0){
						// Overwrites the shared issueId field with a fixed literal, replacing any
						// value set by boot or a send call.
						issueId = "issueID";
						final ApiClient fetcher = new ApiClient();
							// buildQuery uses the context field, not the context argument, and a
							// new builder, so the query carries only the fixed fields.
							JSONObject jsondata = fetcher.fetchJson(baseUrl+"?"+buildQuery(issueId, null));
							if(jsondata.has("SAVE_UID")){
								uid = jsondata.getString("SAVE_UID");
								userImStore.saveUserIm(uid, context);
							}
					}
				} catch (Exception e) {
			
				}
				if (uid == null) {
					uid = "";
				}
			}
		}
		return uid;
	}

	/**
	 * 初回起動時にブラウザを判定して起動し、ブラウザごとのタイムアウトを設定<br>
	 * @param issueId Issue ID 
	 */
	public void boot(String issueId) {
		//activityとissueIDがある場合通信リクエスト実行
		if (activity != null && issueId != null) {
			// Stored before the connection check, so it is set even when nothing is launched.
			this.issueId = issueId;
		    NetworkChecker networkChecker = new NetworkChecker();
		    // When there is no connection nothing else happens and BOOTED stays unwritten, so a
		    // later boot tries again.
		    if (networkChecker.isConnected(context)) {
			    String queryStr = null;
		
				final PrefStore prefStore = new PrefStore();

				Integer booted = prefStore.get("ESDK", "BOOTED", context, 3);
				boolean justLaunched;
				// The launch happens only when the stored BOOTED value is -1 and the starting
				// intent has no from_esdk int extra. An extra whose value is -1 is treated as
				// absent.
				if (!((booted.intValue()) == -1) || (activity.getIntent().getIntExtra("from_esdk", -1) != -1)) {
					justLaunched = false;
				} else {
					justLaunched = true;
				}

				if (justLaunched) {
					Intent intent;
					PackageManager packageManager;

					List resolveList;
					int appIndex;
					try {

						// Resolving a VIEW intent for a plain http URL lists the activities that
						// can open web pages.
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.co.jp"));
						packageManager = activity.getPackageManager();
						resolveList = packageManager.queryIntentActivities(intent, 0);
						packageNames = new ArrayList();
						activityNames = new ArrayList();

						/** インテントフィルタでブラウザを選択。パッケージ名を抽出。*/
						Iterator iterator = resolveList.iterator();
						// packageNames and activityNames are filled in the same order, so one
						// index gives both the package and the activity of the same entry.
						while (iterator.hasNext()) {
							ResolveInfo app = (ResolveInfo) iterator.next();

							final String packageName = app.activityInfo.packageName;
							packageNames.add(packageName);
							activityNames.add(app.activityInfo.name);
						}

						/** 最近のタスクからブラウザを探す*/
						// 最大5個のアクティビティ
						final int MAX_RECENT_ACTIVITY_SIZE = 5;
						// Takes the first of up to five recent tasks whose base activity belongs
						// to one of the resolved packages, and stops at that match.
						final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
						final List recentTaskList = activityManager.getRecentTasks(MAX_RECENT_ACTIVITY_SIZE, ActivityManager.RECENT_WITH_EXCLUDED);
						Iterator i = recentTaskList.iterator();
						while (i.hasNext()) {
							ActivityManager.RecentTaskInfo task = (ActivityManager.RecentTaskInfo) i.next();
							ActivityInfo activityInfo = task.baseIntent.resolveActivityInfo(packageManager, 0);

							if (activityInfo != null && packageNames.contains(activityInfo.packageName)) {

								browserPackage = activityInfo.packageName;
								browserActivity = activityInfo.name;

								break;
							}
						}

						// Fallback when no recent task matched: the stock platform browser if it
						// resolved, otherwise the first resolved activity. If nothing resolved,
						// get(0) throws, and the outer catch ends boot with BOOTED left unwritten.
						if (browserPackage == null) {
							appIndex = packageNames.indexOf("com.android.browser");

							if (appIndex >= 0) {

								browserPackage = "com.android.browser";
								browserActivity = (String) activityNames.get(appIndex);

							} else {

								browserPackage = (String) packageNames.get(0);
								browserActivity = (String) activityNames.get(0);

							}
						}

						/**ブラウザ判定の時間*/
						if (browserPackage.equals("org.mozilla.firefox")) {

							// Timeouts in milliseconds: 15000, 3000, 3000 and 6000 for four named
							// browser packages, and 5000 for any other. ProgressActivityIntent
							// later sends the chosen value as the thisMaxTime extra.
							timeoutMs = 15000;

						} else if (browserPackage.equals("com.android.browser")) {

							timeoutMs = 3000;

						} else if (browserPackage.equals("mobi.mgeek.TunnyBrowser")) { // dolphin browser

							timeoutMs = 3000;

						} else if (browserPackage.equals("com.opera.mini.android")) { // opera mini

							timeoutMs = 6000;

						} else {

							timeoutMs = 5000;

						}

						// The launch URL carries the same query the server requests use, built
						// with this boot's issueId.
						queryStr = buildQuery(issueId, null);
						String url = "https://launch.example/?" + queryStr;
							
						// sendEmptyMessage queues the launch on the handler's looper instead of
						// running it inline, so BOOTED below is written before the browser starts.
						new BrowserLaunchHandler(this, url).sendEmptyMessage(1);
						// Reached only after a browser was chosen and the launch queued; an
						// exception earlier in the block leaves BOOTED unwritten.
						prefStore.put("ESDK", "BOOTED", Integer.valueOf(1), context, 3);

					} catch (Exception e) {
					}
		
				}
			}
		}
	}

	/**
	 * トラッキングリクエスト<br>
	 * 例 : sendQueryString("xxx","k=idfa&v=32AIHBC3UIN334N")<br>
	 * @param issueId Issue ID
	 * @param queryString キーと値との組み合わせ。[k=idfa&v=32AIHBC3UIN334N]の場合k=key,v=valueという意味になる。
	 */
	public void sendQueryString(String issueId, String queryString) {
		// Splits on '&' and keeps only the k= and v= pairs, renamed to k1 and p1; other pairs are
		// dropped. Example: "k=idfa&v=32&x=1" becomes "k1=idfa&p1=32". A pair with an empty value
		// is skipped by appendParam.
		StringBuilder builder = new StringBuilder();
		if (queryString != null && queryString.length() > 0) {
			String[] pairs = queryString.split("&");
			if (pairs != null) {
				for (String pair : pairs) {
					if (pair.startsWith("k=")) {
						appendParam("k1", pair.substring(2), builder);
					} else if (pair.startsWith("v=")) {
						appendParam("p1", pair.substring(2), builder);
					}
				}
			}
		}
		// A null or empty queryString still sends a request that carries only the fixed fields.
		sendRequest(issueId, builder);
	}

	/**
	 * リクエスト文字列をリスト形式で作成。keyは順次key0,key1,....と付く。valueはlistの内容そのまま<br>
	 * リストの中身がintやflostとしても文字列に変換される為、キャストは不要<br>
	 * p1があるリストを追加しないリクエスト実行の場合、送信不必要の為sendWithoutParamsを使用する<br>
	 * @param issueId Issue ID
	 * @param keyValueList 値をリスト形式で格納したもの。<br>
	 * 例 : List list1 = newArrayList("50","60","90","70");
	 * 例 : List list1 = newArrayList(500,600,300,700000);
	 * list1の要素のkeyはkey0,key1,key2・・・p値はそれぞれ定義したものと同じと捉えて良い。数字のみならfloatやintの違いでさえ問題ない
	 */
	public void sendList(String issueId, List keyValueList) {
		// Keys are generated as key0, key1 and so on. Example: [50, 60] gives
		// "k1=key0&p1=50&k1=key1&p1=60". A null element is sent as the text "null" because of
		// String.valueOf.
		StringBuilder builder = new StringBuilder();
		if (keyValueList != null && !(keyValueList.isEmpty())) {
			int listCount = keyValueList.size();
			for (int index = 0; index < listCount; index++) {
				appendParam("k1", "key" + index, builder);
				appendParam("p1", String.valueOf(keyValueList.get(index)), builder);
			}
		}
		sendRequest(issueId, builder);
	}

	/**
	 * 任意の文字列をkeyとし、intやfloatなどを送信。p値はそのまま渡される<br>
	 * keyListの各要素はvalueListの同じ要素番目と対応し、要素数が一致しない場合はパラメータなしで送信される<br>
	 * @param issueId Issue ID
	 * @param keyList 2つのリストから構成される大きなリストのkey項目。 あるキーがp値に合致するから、putのような感じで行く
	 * @param valueList 2つのリストから構成される大きなリストのvalue項目。
	 */
	public void sendListPairs(String issueId, List keyList, List valueList) {
		// Pairs are added only when both lists are non-empty and the same size; otherwise the
		// request goes out with no k1/p1 pairs.
		StringBuilder builder = new StringBuilder();
		if (keyList != null && !(keyList.isEmpty()) && valueList != null && !(valueList.isEmpty()) && (keyList.size() == valueList.size())) {
			int listCount = keyList.size();
			for (int index = 0; index < listCount; index++) {
				appendParam("k1", String.valueOf(keyList.get(index)), builder);
				appendParam("p1", String.valueOf(valueList.get(index)), builder);
			}
		}
		sendRequest(issueId, builder);
	}

	/**
	 * mapに格納された任意の文字列とその内容を送信。
	 * @param issueId Issue ID
	 * @param keyValuePairs キーと値の組み合わせをMap形式で下部組み合わせ
	 * 例 : Map map = new HashMap();map.put("key1","value1");map.put("key2","value2");
	 */
	public void sendMap(String issueId, Map keyValuePairs) {
		// The order of the k1/p1 pairs follows the map's iteration order, which a HashMap does not
		// fix.
		StringBuilder builder = new StringBuilder();
		if (keyValuePairs != null && !(keyValuePairs.isEmpty())) {
			Iterator it = keyValuePairs.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pair = (Map.Entry) it.next();
				appendParam("k1", String.valueOf(pair.getKey()), builder);
				appendParam("p1", String.valueOf(pair.getValue()), builder);
			}
		}
		sendRequest(issueId, builder);
	}

	/**
	 * float配列をkey0,key1....の様なつき。内容はそのまま<br>
	 * 名前の配列と組み合わせる場合はsendObjectsFloatsを使用<br>
	 *
	 * @param issueId Issue ID
	 * @param floatArray float配列
	 */
	public void sendFloats(String issueId, float[] floatArray) {
		// Each float goes through String.valueOf, so 1.5f becomes "1.5"; sendObjects then numbers
		// the values key0, key1 and so on.
		int length = floatArray.length;
		String[] dataList = new String[length];
		for (int i = 0; i < length ; i++){
			dataList[i] = String.valueOf(floatArray[i]);
		}
		sendObjects(issueId, dataList);
	}

	/**
	 * int配列をkey0,key1....の様なつき。内容はそのまま<br>
	 *
	 * @param issueId Issue ID
	 * @param intArray int配列
	 */
	public void sendInts(String issueId, int[] intArray) {
		// Same path as sendFloats: each int becomes a string, and sendObjects numbers the values.
		int length = intArray.length;
		String[] dataList = new String[length];
		for (int i = 0; i < length ; i++){
			dataList[i] = String.valueOf(intArray[i]);
		}
		sendObjects(issueId, dataList);
	}
	
	/**
	 * 渡したリストはkey0,key1.....のパターンで送信される。<br>
	 * 中身は自動的にString型に変換される。<br>
	 * @param issueId Issue ID
	 * @param objectArray オブジェクト配列
	 */
	public void sendObjects(String issueId, Object[] objectArray) {
		// Builds the same key0, key1 pairs that sendList builds, so a list and an array holding
		// equal elements produce the same query.
		StringBuilder builder = new StringBuilder();
		if (objectArray != null && objectArray.length > 0) {
			int length = objectArray.length;
			for (int i = 0; i < length; i++) {
				appendParam("k1", "key" + i, builder);
				appendParam("p1", String.valueOf(objectArray[i]), builder);
			}
		}
		sendRequest(issueId, builder);
	}
	
	/**
	 * 固定の文字列名とfloat配列を送信。<br>
	 * @param issueId Issue ID
	 * @param nameList 文字列配列
	 * @param floatList float配列
	 */
	public void sendObjectsFloats(String issueId, Object[] nameList, float[] floatList) {
		// The values are turned into strings and paired by index with nameList in sendObjectPairs;
		// arrays of different lengths send no pairs.
		int listCount = floatList.length;
		String[] floatStrList = new String[listCount];
		for (int index = 0; index < listCount; index++){
			floatStrList[index] = String.valueOf(floatList[index]);
		}
		sendObjectPairs(issueId, nameList, floatStrList);
	}
	
	/**
	 * 固定の文字列名とint配列を送信。<br>
	 * @param issueId Issue ID
	 * @param nameList 文字列配列
	 * @param intList int配列
	 */
	public void sendObjectsInts(String issueId, Object[] nameList, int[] intList) {
		// Int version of sendObjectsFloats, with the same rule on matching lengths.
		int listCount = intList.length;
		String[] strList = new String[listCount];
		for (int index = 0; index < listCount; index++){
			strList[index] = String.valueOf(intList[index]);
		}
		sendObjectPairs(issueId, nameList, strList);
	}

	/**
	 * 任意の文字列をキーとし任意のクラスと一致させ送信。p値はString.valueOf()で変換。<br>
	 * @param issueId Issue ID
	 * @param objectKeyList キーのオブジェクト配列。あるキーがp値に合致するから、putのような感じで行く<br>
	 * @param objectValueList 値のオブジェクト配列。文字列に変換しp値 
	 */
	public void sendObjectPairs(String issueId, Object[] objectKeyList, Object[] objectValueList) {
		StringBuilder builder = new StringBuilder();
		// Both arrays must be non-empty and equal in length, otherwise only the fixed fields are
		// sent. Example: ["a","b"] with [1,2] gives "k1=a&p1=1&k1=b&p1=2".
		if (objectKeyList != null && objectKeyList.length > 0 && objectValueList != null && objectValueList.length > 0 && objectKeyList.length == objectValueList.length) {
			int listCount = objectKeyList.length;
			for (int index = 0; index < listCount; index++) {
				appendParam("k1", String.valueOf(objectKeyList[index]), builder);
				appendParam("p1", String.valueOf(objectValueList[index]), builder);
			}
		}
		sendRequest(issueId, builder);
	}
	
	/**
	 * 引数無しの場合sendWithoutParamsを使う<br>
	 * @param issueId Issue ID
	 */
	public void sendWithoutParams(String issueId) {
		// Sends a request that carries only the fixed fields from buildQuery.
		sendRequest(issueId,new StringBuilder());
	}
}
