/*
 * Fetches data from the SDK server over HTTP GET and turns it into Java objects. get makes a new
 * DefaultHttpClient on every call. getJson parses the body only on status 200, and fetchJson turns
 * getJson's null into an IOException. fetchMap builds the URL from SdkClient.baseUrl and the
 * query, then copies each top-level key into a map. It expands AD_IMP into per-ad maps in which
 * the img URL is replaced by a downloaded Bitmap. getHeader reads a response header instead of the
 * body.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDKサーバーとのHTTP通信を行います。
 */
public class ApiClient {

	/**
	 * URLをGETします。
	 * @param url URL
	 * @return レスポンス
	 * @exception IOException 通信エラー
	 */
	public HttpResponse get(String url) throws IOException {
		return new DefaultHttpClient().execute(new HttpGet(url));
	}

	/**
	 * URLのJSONを読み込みます。
	 * @param url URL
	 * @return JSON。ステータスが200以外の場合はnull
	 * @exception IOException 通信エラー
	 * @exception JSONException JSONでない応答
	 */
	public JSONObject getJson(String url) throws IOException, JSONException {
		HttpResponse response = get(url);
		// The body is read before the status is checked, so the entity is consumed even when null
		// is returned.
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			return null;
		}
		return new JSONObject(body);
	}

	/**
	 * URLのJSONを読み込みます。
	 * @param url URL
	 * @return JSON
	 * @exception IOException 通信エラー、またはステータスが200以外
	 * @exception JSONException JSONでない応答
	 */
	public JSONObject fetchJson(String url) throws IOException, JSONException {
		JSONObject json = getJson(url);
		if (json == null) {
			throw new IOException("status is not OK: " + url);
		}
		return json;
	}

	/**
	 * SDKサーバーへクエリを送信し、応答をMapにします。<br>
	 * AD_IMPの各広告はMapになり、imgのURLは画像(Bitmap)に置き換えます。<br>
	 * DISP_WIDTHがない場合は画面の横幅を入れます。
	 * @param query クエリ文字列
	 * @param context Context
	 * @return 応答のMap
	 * @exception IOException 通信エラー
	 * @exception JSONException JSONでない応答
	 */
	public Map fetchMap(String query, Context context) throws IOException, JSONException {
		// The query string is appended after "?" as given, with no encoding here.
		JSONObject json = fetchJson(SdkClient.baseUrl + "?" + query);
		Map result = new HashMap();
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			if (key.equals("AD_IMP")) {
				// Every ad image is downloaded inside this call, so a single failed image download
				// makes the whole fetchMap throw IOException.
				result.put(key, parseAds(json.getJSONArray(key)));
			} else {
				result.put(key, json.get(key));
			}
		}
		// A DISP_WIDTH sent by the server is kept as is; only a missing one is filled in with the
		// screen width.
		if (!result.containsKey("DISP_WIDTH")) {
			result.put("DISP_WIDTH", Integer.valueOf(new ScreenMetrics(context).getWidth()));
		}
		return result;
	}

	/**
	 * URLをGETし、指定ヘッダーの値を返します。
	 * @param index 同名ヘッダーのうち何番目か
	 * @param url URL
	 * @param name ヘッダー名
	 * @return ヘッダーの値。ない場合はnull
	 * @exception IOException 通信エラー
	 */
	public String getHeader(int index, String url, String name) throws IOException {
		HttpResponse response = get(url);
		if (response.getEntity() != null) {
			// The body is discarded unread, because only the headers are used.
			response.getEntity().consumeContent();
		}
		Header[] headers = response.getHeaders(name);
		// An index past the end gives null; for example, index 1 with a single matching header.
		if (index < headers.length) {
			return headers[index].getValue();
		}
		return null;
	}

	/**
	 * 広告の一覧をMapのリストにします。
	 */
	private List parseAds(JSONArray ads) throws IOException, JSONException {
		List list = new ArrayList();
		for (int index = 0; index < ads.length(); index++) {
			JSONObject ad = ads.getJSONObject(index);
			Map map = new HashMap();
			Iterator keys = ad.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				if (key.equals("img")) {
					map.put(key, loadImage(ad.getString(key)));
				} else {
					map.put(key, ad.get(key));
				}
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * 画像を読み込みます。
	 */
	private Bitmap loadImage(String url) throws IOException {
		HttpResponse response = get(url);
		InputStream in = response.getEntity().getContent();
		try {
			// decodeStream returns null for data it cannot decode, so an ad's img entry may be
			// null.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
