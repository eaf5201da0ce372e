package com.brivelor.cloud.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.brivelor.cloud.analytics.aggregationresult.AggregationResult;
import com.brivelor.cloud.analytics.aggregationresult.GroupedResult;
import com.brivelor.cloud.analytics.aggregationresult.GroupedSnapShot;
import com.brivelor.cloud.analytics.aggregationresult.ResultQuery;
import com.brivelor.cloud.analytics.aggregationresult.ResultQueryUtil;
import com.brivelor.cloud.analytics.impl.KiiAnalyticsEngine;
import com.brivelor.cloud.analytics.impl.UrlBuilder;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the analytics: the app, its key and the server to send events to, set once with
 * initialize; the events to push; and the aggregation results the server computes from them.
 */
public class KiiAnalytics {

	private static Context sContext;
	private static String sAppId;
	private static String sAppKey;
	private static String sBaseUrl;

	private KiiAnalytics() {
	}

	/**
	 * @param baseUrl the URL of the server, for example https://api-jp.brivelor.com/api.
	 */
	public static synchronized void initialize(Context context, String appId, String appKey, String baseUrl) {
		if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(baseUrl)) {
			throw new IllegalArgumentException("context, appId, appKey and baseUrl are required");
		}
		sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		sAppId = appId;
		sAppKey = appKey;
		sBaseUrl = baseUrl;
	}

	public static void checkInitialize() {
		if (sAppId == null) {
			throw new IllegalStateException("KiiAnalytics is not initialized!");
		}
	}

	/**
	 * @return a new event of the type; push it to have it sent.
	 */
	public static KiiEvent event(String type) {
		checkInitialize();
		return new KiiEvent(type);
	}

	public static String getAppId() {
		return sAppId;
	}

	public static String getAppKey() {
		return sAppKey;
	}

	public static String getBaseUrl() {
		return sBaseUrl;
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Asks the server for the result of an aggregation rule over the events uploaded.
	 *
	 * @param ruleId the id of the rule.
	 * @param query the grouping key, date range and filter of the result.
	 */
	public static AggregationResult getResult(String ruleId, ResultQuery query) throws IOException {
		checkInitialize();
		if (TextUtils.isEmpty(ruleId) || query == null) {
			throw new IllegalArgumentException("ruleId and query are required");
		}
		String url = ResultQueryUtil.addQueryParams(
				UrlBuilder.build(sBaseUrl, "apps", sAppId, "analytics", ruleId, "data"), query);
		HttpGet req = new HttpGet(url);
		req.setHeader("X-Kii-AppID", sAppId);
		req.setHeader("X-Kii-AppKey", sAppKey);
		String body = KiiAnalyticsEngine.httpRequest(req);
		try {
			JSONArray snapshots = new JSONObject(body).getJSONArray("snapshots");
			List<GroupedSnapShot> result = new ArrayList<GroupedSnapShot>();
			for (int i = 0; i < snapshots.length(); i++) {
				JSONObject snapshot = snapshots.getJSONObject(i);
				result.add(new GroupedSnapShot(snapshot.getString("name"), snapshot.getLong("pointStart"),
						snapshot.getLong("pointInterval"), snapshot.getJSONArray("data")));
			}
			return new GroupedResult(result);
		} catch (JSONException e) {
			throw new KiiAnalyticsFormatException("Unexpected result: " + body);
		}
	}
}
