/*
 * Sends one push notification to the partner's device with a single HTTP GET on a background
 * thread. sendPush reads the partner's tokens and notification preferences and picks the message
 * text. It builds the query for the Android route when an Android token is stored and for the iOS
 * route otherwise, then reads the whole response. It returns true once the body has been read,
 * whatever the HTTP status, and null on any exception.
 */
package me.pelrenia.android.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;

/**
 * 相手端末へのプッシュ通知の送信を非同期で行うAsyncTask
 */
class PushSendTask extends AsyncTask<String, Void, Boolean> {

	private final DataMessage message;

	/**
	 * notifier which owns this task
	 */
	final PushNotifier app;

	/**
	 * Constructs a new push sending task for the given message
	 * @param pushNotifier
	 * @param pushMessage
	 */
	PushSendTask(PushNotifier pushNotifier, DataMessage pushMessage) {
		this.app = pushNotifier;
		this.message = pushMessage;
	}

	/**
	 * Sends a push for the message
	 * @param titleStrings
	 * @return true once the response has been read, null on failure
	 */
	protected Boolean sendPush(String[] titleStrings) {
		BufferedReader reader = null;
		// Stays null unless every step through the end of the response read succeeds.
		Boolean result = null;
		HttpClient httpClient = new DefaultHttpClient();

		try {
			String deviceToken = Preferences.getStringOrEmpty(this.app.context,"partner_android_auth");
			String iphoneDevideToken = Preferences.getStringOrEmpty(this.app.context,"partner_ios_device_token");

			String name = Preferences.getStringOrDefault(app.context, "name", "");


			//3. プレビューを表示するかどうか
			boolean previewPush = Preferences.getBooleanOrDefault(this.app.context, "partner_preview_enable", true);

			//4. サウンドを付けるかどうか
			boolean soundPush = Preferences.getBooleanOrDefault(this.app.context, "partner_dound_enable", true);

			HttpGet httpGet = new HttpGet();
			StringBuffer sendUrlStr = new StringBuffer();

			// The title is the default text, and the branches below replace it. Preview being off
			// wins over the message type, so an image sent with preview off still gets the generic
			// message text.
			String msg = URLEncoder.encode(message.getTitle(), "UTF-8");

			if(!previewPush) {
				//1. プレビューがOFFのとき
				msg = URLEncoder.encode(name + "さんからメッセージが届いています。", "UTF-8");
			} else if (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeIllust) {
				//2. プレビューがONのときは
				msg = URLEncoder.encode(name + "さんからイラストが届きました。", "UTF-8");
			} else if (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
				msg = URLEncoder.encode(name + "さんから写真が届きました。", "UTF-8");
			}

			JSONObject android_option;
			// An empty Android token falls through to the iOS route even when the iOS token is
			// also empty, which gives an empty auth value.
			if(!deviceToken.equals("")) {
				sendUrlStr.append("https://service.example/app/push/").append("?type=").append("android");
				sendUrlStr.append("&auth=").append(deviceToken);
				sendUrlStr.append("&message=").append(msg);
				// Only the Android route carries this JSON option, URL-encoded as one parameter.
				// It holds the type board, the message type name, and the message text as the id.
				android_option = new JSONObject();
				android_option.put("type", "board");
				android_option.put("message.type", message.getMessageType().name());
				android_option.put("message.id", message.getText());
				sendUrlStr.append("&android_option=").append(URLEncoder.encode(android_option.toString(), "UTF-8"));
			} else {
				sendUrlStr.append("https://service.example/app/push/").append("?type=").append("ios");
				sendUrlStr.append("&auth=").append(iphoneDevideToken);
				sendUrlStr.append("&message=").append(msg);
				// Only the iOS route carries the sound flag, and only when sound is turned off.
				if(!soundPush) {
					sendUrlStr.append("&sound=false");
				}
			}

			// The regex masks each auth value up to the next ampersand before logging.
			Logger.logDebug("cs", sendUrlStr.toString().replaceAll("auth=[^&]*", "auth=***"));

			httpGet.setURI(new URI(sendUrlStr.toString()));
			HttpResponse httpResponse = httpClient.execute(httpGet);

			reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

			StringBuffer str = new StringBuffer("");
			String buff;

			String sp = System.getProperty("line.separator");
			while((buff = reader.readLine()) != null) {
				// The body is read to its end before result is set; its contents do not affect the
				// result.
				str.append(buff + sp);
			}

			reader.close();
			reader = null;
			result = true;
		} catch(OutOfMemoryError e) {
		} catch(Exception e) {

			Logger.logDebug("cs", "push error : " + e.getLocalizedMessage());
			Logger.logDebug("cs", "push error : " + e.getMessage());

		} finally {

			if(reader != null) {
				try {
					reader.close();
				} catch(IOException e1) {
					e1.printStackTrace();
				}
			}
			// Runs on every path, releasing the client's connections whether or not the request
			// succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return sendPush(params);
	}
}
