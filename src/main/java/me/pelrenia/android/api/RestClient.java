/*
 * Synchronous client for the app's server API, plus one local SMS send. Each public call checks
 * its arguments, builds a JSON body or query parameters, and sends them through postToServer
 * (HTTPS to app.service.example on APP_PORT) or getFromServer (HTTPS to service.example on the
 * default port). Both return the body as a string, or an empty string on failure. The caller then
 * parses that string, and hasError treats any object carrying both code and message as a failed
 * call. Failures surface as false or null rather than as checked exceptions.
 */
package me.pelrenia.android.api;

import android.app.PendingIntent;
import android.net.Uri;
import android.telephony.SmsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.StringUtil;

public class RestClient {

	public static final String LOG_TAG = "RestClient";


	/** SCHEME */
	private static final String SCHEME_HTTP = "http";

	/** SCHEME */
	private static final String SCHEME_HTTPS = "https";

	/**
	 * HTTPS port that postToServer uses in place of HTTPS_PORT; getFromServer keeps the standard
	 * 443.
	 */
	private static final int APP_PORT = 41001;

	/** HTTPS_PORT */
	private static final int HTTPS_PORT = 443;

	/** HTTP_PORT */
	private static final int HTTP_PORT = 80;


	/**
	 * Charset for request content and query-string encoding; response bodies are decoded
	 * separately.
	 */
	private static final String ENCODING = "UTF-8";

	private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

	private static final String HEADER_CONTENT_TYPE = "Content-Type";

	/**
	 * Sent as group_name by createGroup for every group it creates.
	 */
	private static final String COUPLE_GROUP_NAME = "coupleGroup";

	/**
	 * サーバAPIでTelが有効な値かチェックします
	 * @param tel
	 * @return
	 */
	public static boolean checkTel(String tel) {
		// Stays false for a missing tel, a body that cannot be built, an error reply or an
		// unreadable reply; only the server's result value can make it true.
		boolean result = false;
		if (tel == null || tel.equals("")) return result;

		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("tel", tel);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		
		// An empty response, returned on network failure, makes the JSONObject constructor throw,
		// so the catch below leaves the result false.
		String response = postToServer("/tel/check", json);

		try {
			json = new JSONObject(response);
			if (!hasError(json)) {
				// Throws JSONException when result is absent, which the catch also turns into
				// false.
				return json.getBoolean("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * サーバAPIでSMSパスワードが正しいかチェックします
	 * @param tel
	 * @param smsPassword
	 * @return
	 */
	public static boolean checkSmsPassword(String tel, String smsPassword) {
		// Follows checkTel: both arguments are required, and only the server's result field
		// decides true.
		boolean result = false;
		if (tel == null || tel.equals("")) return result;
		if (smsPassword == null || smsPassword.equals("")) return result;
		
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("tel", tel);
			json.put("sms_password", smsPassword);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		
		String response = postToServer("/sms/check", json);

		try {
			json = new JSONObject(response);
			if (!hasError(json)) {
				return json.getBoolean("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * SMSを送信します
	 * @param tel
	 * @param message
	 * @param iReqSend
	 * @param iReqRicv
	 * @return
	 */
	public static boolean sendSms(String tel, String message, PendingIntent iReqSend, PendingIntent iReqRicv) {
		// true only means the message was handed to SmsManager; the PendingIntents report whether
		// it was sent and delivered.
		boolean result = false;
		if (tel == null || tel.equals("")) return result;

		// 国番号+81を国内形式の0に置き換える
		if (tel.startsWith("+81")) {
			// Converts to the domestic form, for example +819012345678 becomes 09012345678.
			tel = tel.replace("+81", "0");
		}
		
		SmsManager mSmsManager = SmsManager.getDefault();
		mSmsManager.sendTextMessage(tel, null, message, iReqSend, iReqRicv);
		
		return true;
	}
	
	/**
	 * サーバAPIで鍵無効化します
	 * @param tel
	 * @param smsPassword
	 * @param password
	 * @return
	 */
	public static boolean disableTel(String tel, String smsPassword, String password) {
		boolean result = false;
		if (tel == null || tel.equals("")) return result;
		if (smsPassword == null || smsPassword.equals("")) return result;
		// Unlike tel and smsPassword, the password is optional and goes to the server as an empty
		// string.
		if (password == null || password.equals("")) password = "";
		
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("tel", tel);
			json.put("password", password);
			json.put("sms_password", smsPassword);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		
		// Same result rule as checkTel: only the server's result field can make this true.
		String response = postToServer("/tel/disable", json);

		try {
			json = new JSONObject(response);
			if (!hasError(json)) {
				return json.getBoolean("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 配信
	 * 
	 * @return
	 */
	public static boolean pushMessage(String tel, String password, String androidKey, String iosKey, String message) {
		boolean result = false;
		if (tel == null || tel.equals("")) return result;
		if (password == null || password.equals("")) return result;
		if (message == null || message.equals("")) return result;
		
		String type = "";
		if (androidKey == null || androidKey.equals("")) {
			type = "android";
		} else if (iosKey == null || iosKey.equals("")) {
			type = "ios";
		}
		if (type.equals("")) return result;
		
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("tel", tel);
			json.put("password", password);
			json.put("type", type);
			json.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		
		String response = postToServer("/push", json);

		try {
			json = new JSONObject(response);
			if (!hasError(json)) {
				// Success needs a message_id in the reply; without it getString throws and result
				// stays false.
				json.getString("message_id");
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * サーバAPIでSMSを送信します
	 * @param String tel
	 * @param String message
	 * @param boolean option
	 * @return
	 */
	public static boolean sendSmsMessage(String tel, String message, boolean option) {
		boolean result = false;
		if (tel == null || tel.equals("")) return result;
		
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("tel", tel);
			json.put("message", message);
			json.put("option", option);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		
		String response = postToServer("/sms/send", json);

		try {
			json = new JSONObject(response);
			// Any JSON object reply without both code and message counts as success; the reply's
			// other fields are not read.
			if (!hasError(json)) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * カップルIDを作る
	 * @param tel
	 * @param password
	 * @return
	 */
	public static String createCoupleGroup(String tel, String password) {
		// Passing null omits couple_group from the request body.
		return createGroup(tel, password, null);
	}

	/**
	 * 空のキーストアを作る
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 */
	private static KeyStore createKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		// load(null, null) initializes an empty keystore of the default type, since a keystore
		// must be loaded before use.
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		trustStore.load(null, null);
		return trustStore;
	}

	/**
	 * サーバからコンフィグデータを一括受信します
	 * @return
	 */
	public static JSONObject getServerConfig() {
		List<NameValuePair> additionalParams = new ArrayList<NameValuePair>();
		String response = getFromServer("/app/serverconfig", additionalParams);

		JSONObject json;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			// null covers both a non-JSON body and the empty string returned on network failure;
			// an error reply still comes back as a JSONObject.
			json = null;
			e.printStackTrace();
		}

		return json;
	}


	/**
	 * サーバAPIでカップルグループIDを作ります
	 * 
	 * @param tel
	 * @param password
	 * @param coupleUri ペアグループ
	 * @return
	 */
	public static String createGroup(String tel, String password, String coupleUri) {
		// null for a missing tel or password, an error reply, or a reply lacking group_id; the
		// catch below swallows that last case without logging.
		String result = null;
		if (tel == null || tel.equals("")) return result;
		if (password == null || password.equals("")) return result;

		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("tel", tel);
			json.put("password", password);
			json.put("group_name", COUPLE_GROUP_NAME);
			// Only null skips couple_group; an empty string is still sent.
			if (coupleUri != null) json.put("couple_group", coupleUri);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}

		String response = postToServer("/group", json);

		try {
			json = new JSONObject(response);
			if (!hasError(json)) {
				// The returned value is the server's group_id converted by
				// KiiFieldUtils.toGroupUri, not the raw ID.
				result = KiiFieldUtils.toGroupUri(json.getString("group_id"));
			}
		} catch (JSONException e) {
		}

		return result;
	}

	/**
	 * HTTPパラメータを作る
	 * @return
	 */
	private static HttpParams createHttpParams() {
		// The same params object configures both the connection manager and the client in each
		// request.
		final HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, ENCODING);
		return params;
	}

	/**
	 * HttpClientで用いるSchemeをセットしたレジストリを作成する
	 * @param factory
	 * @return
	 */
	private static SchemeRegistry createSchemeRegistry(SSLSocketFactory factory, int httpPort, int httpsPort) {
		// Each scheme's port is the default for URLs without an explicit port; getFromServer
		// relies on this, while postToServer sets the port on its HttpHost.
		final SchemeRegistry registry = new SchemeRegistry();
		PlainSocketFactory pSocketFactory = PlainSocketFactory.getSocketFactory();
		registry.register(new Scheme(SCHEME_HTTP, pSocketFactory, httpPort));
		registry.register(new Scheme(SCHEME_HTTPS, factory, httpsPort));
		return registry;
	}

	/**
	 * SSL通信用のソケットファクトリを作る（プラットフォーム標準の証明書・ホスト名検証を用いる）
	 * @param trustStore
	 * @return
	 * @throws KeyManagementException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws UnrecoverableKeyException
	 */
	private static SSLSocketFactory createSocketFactory(KeyStore trustStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		return SSLSocketFactory.getSocketFactory();
	}

	/**
	 * ユーザIDからIvrチェック
	 * @param tel
	 * @return
	 */
	public static JSONObject checkIvr(String tel) {
		List<NameValuePair> additionalParams = new ArrayList<NameValuePair>();
		additionalParams.add(new BasicNameValuePair("tel", tel));
		// The reply is returned without a hasError check, so callers must look for code and
		// message themselves; it is null only when the body is not JSON.
		String response = getFromServer("/app/checkivr", additionalParams);
		Logger.logDebug("aaaaaaaaaa", response);
		JSONObject json;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			json = null;
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * サーバAPIで鍵有効化します
	 * 
	 * 戻り値はサーバのレスポンス（エラー時はnull）
	 * 
	 * @param tel
	 * @param smsPassword
	 * @param password
	 * @return
	 */
	public static JSONObject enableTel(String tel, String smsPassword, String password) {
		// Returns the whole reply on success so callers can read its fields; null for a missing
		// tel or smsPassword, a body that cannot be built, an error reply or a non-JSON body.
		JSONObject result = null;
		if (tel == null || tel.equals("")) return result;
		if (smsPassword == null || smsPassword.equals("")) return result;
		if (password == null || password.equals("")) password = "";

		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("tel", tel);
			json.put("password", password);
			json.put("sms_password", smsPassword);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}

		String response = postToServer("/tel/enable", json);

		try {
			json = new JSONObject(response);
			if (!hasError(json)) {
				return json;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * サーバAPIでacl作成します
	 * @param tel
	 * @param pass
	 * @param coupleUserID
	 * @return
	 */
	public static boolean addAclUser(String tel, String pass, String coupleUserID) {
		if (tel == null || tel.equals("")) return false;
		if (pass == null || pass.equals("")) return false;
		if (coupleUserID == null || coupleUserID.equals("")) return false;

		coupleUserID = StringUtil.stripUserPrefix(coupleUserID);

		List<NameValuePair> additionalParams = new ArrayList<NameValuePair>(1);
		additionalParams.add(new BasicNameValuePair("username", tel));
		additionalParams.add(new BasicNameValuePair("pass", pass));
		additionalParams.add(new BasicNameValuePair("added_userid", coupleUserID));
		// The ACL request always targets the images bucket.
		additionalParams.add(new BasicNameValuePair("bucket", "images"));

		String response = getFromServer("/app/addacl", additionalParams);

		try {
			JSONObject json = new JSONObject(response);
			if (!hasError(json)) {
				// Success requires an ok value readable as an int; otherwise getInt throws and
				// false is returned.
				json.getInt("ok");
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}


	/**
	 * サーバAPIにリクエストを出します
	 * @param path
	 * @param additionalParams
	 * @return
	 */
	private static String getFromServer(String path, List<NameValuePair> additionalParams) {
		// GET requests go to service.example; the ports feed the scheme registry, and the https
		// URL resolves to 443.
		return getFromServer(path, additionalParams, "service.example", HTTP_PORT, HTTPS_PORT);
	}

	/**
	 * サーバAPIにリクエストを出します
	 * @param path
	 * @param additionalParams
	 * @return
	 */
	private static String getFromServer(String path, List<NameValuePair> additionalParams, String baseUri, int httpPort, int httpsPort) {
		/*
		 * ネットワークからのレスポンス処理
		 */
		String responseString = "";
		KeyStore trustStore = null;
		SSLSocketFactory factory = null;
		ClientConnectionManager connectionManager = null;
		// Only the listed checked exceptions are caught; a runtime exception, such as one from an
		// invalid URL, reaches the caller, though finally still shuts the manager down.
		try {
			trustStore = createKeyStore();
			factory = createSocketFactory(trustStore);

			HttpParams params = createHttpParams();
			SchemeRegistry registry = createSchemeRegistry(factory, httpPort,
					httpsPort);
			// A new manager is built per call, so no connections are reused between requests; the
			// finally block releases it.
			connectionManager = new ThreadSafeClientConnManager(
					params, registry);
			
			Uri.Builder builder = new Uri.Builder();
			builder.path(path);

			String urlParam = URLEncodedUtils.format(additionalParams, ENCODING);

			String url = SCHEME_HTTPS + "://" + baseUri + builder.build().toString()
					+ "?" + urlParam;
			
			// パスワードを含むことがあるためクエリはログに出さない
			Logger.logDebug(LOG_TAG, SCHEME_HTTPS + "://" + baseUri + builder.build().toString());
					
			HttpGet httpGet = new HttpGet(url);
			HttpClient httpClient = new DefaultHttpClient(connectionManager,
					params);

			// The URL carries no port, so the https scheme's registered port applies.
			HttpResponse httpResponse = httpClient.execute(httpGet);

			ByteArrayOutputStream os = new ByteArrayOutputStream();

			final HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				entity.writeTo(os);
				// toString decodes with the platform default charset, not ENCODING.
				responseString = os.toString();
			}
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} finally {
			if (connectionManager != null) connectionManager.shutdown();
		}

		// An empty string means no body or a caught failure; callers then fail when parsing it.
		return responseString;
	}

	/**
	 * サーバAPIにリクエストを出します
	 * @param path
	 * @param json
	 * @return
	 */
	private static String postToServer(String path, JSONObject json) {
		// POST requests go to app.service.example over HTTPS on APP_PORT.
		return postToServer(path, json, "app.service.example", HTTP_PORT, APP_PORT);
	}
	
	
	/**
	 * サーバAPIにリクエストを出します
	 * @param path
	 * @param json
	 * @return
	 */
	private static String postToServer(String path, JSONObject json, String baseUri, int httpPort, int httpsPort) {
		/*
		 * ネットワークからのレスポンス処理
		 */
		String responseString = "";
		KeyStore trustStore = null;
		SSLSocketFactory factory = null;
		ClientConnectionManager connectionManager = null;
		try {
			trustStore = createKeyStore();
			factory = createSocketFactory(trustStore);

			HttpParams params = createHttpParams();
			SchemeRegistry registry = createSchemeRegistry(factory, httpPort, httpsPort);
			connectionManager = new ThreadSafeClientConnManager(params, registry);
			
			Uri.Builder builder = new Uri.Builder();
			builder.path(path);


			// Logs only the path; the body, which carries passwords for several calls, is not
			// logged.
			Logger.logDebug(LOG_TAG, builder.build().toString());
			String entityStr = json.toString();
			// Encoded as UTF-8 to match the charset declared in JSON_CONTENT_TYPE.
			StringEntity postEntity = new StringEntity(entityStr, "UTF-8");
			
			// The request line holds only the path; host, scheme and port come from httpHost.
			HttpPost httpPost = new HttpPost(builder.build().toString());
			httpPost.setHeader(HEADER_CONTENT_TYPE, JSON_CONTENT_TYPE);
			httpPost.setEntity(postEntity);
			
			HttpHost httpHost = new HttpHost(baseUri, httpsPort, SCHEME_HTTPS);
			HttpClient httpClient = new DefaultHttpClient(
					connectionManager, params);

			HttpResponse httpResponse = httpClient.execute(httpHost, httpPost);

			ByteArrayOutputStream os = new ByteArrayOutputStream();

			final HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				entity.writeTo(os);
				responseString = os.toString();
			}
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError while reading the body is caught here as well, leaving the empty
			// string.
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} finally {
			if (connectionManager != null) connectionManager.shutdown();
		}

		return responseString;
	}
	
	/**
	 * 渡されたJSONObjectにエラーを含むかどうか
	 * @param json
	 * @return
	 */
	private static boolean hasError(JSONObject json) {
		// An error needs both code and message readable through getString: a reply with code x and
		// message y returns true and is logged, while a reply holding only result, or only code,
		// returns false.
		boolean hasError = false;
		if (json.has("code") && json.has("message")) {
			try {
				json.getString("code");
				json.getString("message");
				
				Logger.logWarning(LOG_TAG, json.toString());
				hasError = true;
			} catch (JSONException e) {
			}
		}
		return hasError;
	}
}
