/*
 * Stand-in for FacebookClient of the social-login SDK vendored under com.brivelor.facebook.sdk (a
 * renamed package no registry serves). Sign-in is plain: there is no login page to show, so
 * authorize asks the social network's stand-in (FacebookHandler of the stub server, at
 * https://facebook.example/) for an access token of the app and completes signed in. request()
 * posts its parameters, with the token, to the stand-in's REST endpoint and returns the answer.
 */
package com.brivelor.facebook.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookClient {

	static final String BASE_URL = "https://facebook.example/";

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public FacebookClient(String appId) {
		this.appId = appId;
	}

	/**
	 * Signs in for the permissions on a background thread and reports to listener on the
	 * activity's main thread, as a login dialog closing would.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		new Thread(new SignInTask(this, permissions, new Handler(activity.getMainLooper()), listener)).start();
	}

	/** Asks the stand-in for a token; returns the values of the sign-in or throws its error. */
	Bundle signIn(String[] permissions) throws DialogError, FacebookError {
		try {
			JSONObject token = new JSONObject(post("oauth/access_token", tokenRequest(permissions)));
			if (token.has("error")) {
				throw new FacebookError(token.getString("error"));
			}
			long expiresIn = token.getLong("expires_in");
			setAccessToken(token.getString("access_token"));
			setAccessExpires(System.currentTimeMillis() + expiresIn * 1000L);
			Bundle values = new Bundle();
			values.putString("access_token", token.getString("access_token"));
			values.putString("expires_in", String.valueOf(expiresIn));
			return values;
		} catch (IOException e) {
			throw new DialogError(e.toString());
		} catch (JSONException e) {
			throw new FacebookError(e.toString());
		}
	}

	/** No login activity is started, so there is no activity result to take. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public synchronized void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public synchronized void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** A token that has not expired (an expiry of 0 never expires). */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/** Calls the REST method params names ("method"), with the access token; returns the answer body. */
	public String request(Bundle params) throws IOException {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (String key : params.keySet()) {
			form.add(new BasicNameValuePair(key, String.valueOf(params.get(key))));
		}
		form.add(new BasicNameValuePair("format", "json"));
		if (accessToken != null) {
			form.add(new BasicNameValuePair("access_token", accessToken));
		}
		return post("restserver.php", form);
	}

	private List<NameValuePair> tokenRequest(String[] permissions) {
		StringBuilder scope = new StringBuilder();
		for (String permission : permissions) {
			if (scope.length() > 0) {
				scope.append(',');
			}
			scope.append(permission);
		}
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("client_id", appId));
		form.add(new BasicNameValuePair("scope", scope.toString()));
		return form;
	}

	private static String post(String path, List<NameValuePair> form) throws IOException {
		HttpPost post = new HttpPost(BASE_URL + path);
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		HttpResponse response = new DefaultHttpClient().execute(post);
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
