/*
 * Runs the phone login flow as an AsyncTask. It first shows a spinner that the user cannot cancel.
 * In the background it checks the number with RestClient.checkTel, asks CoupleStore to send a
 * login SMS, and turns the outcome into a LoginResult. Back on the main thread it either shows a
 * failure toast, or stores the phone number and birthday and then opens UserAuthCodeInputActivity.
 * The AsyncTask overrides only forward to authenticate, showProgressMessage and onLoginResult.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.api.RestClient;
import me.pelrenia.android.util.Preferences;

class PhoneLoginTask extends AsyncTask<Void, String, LoginResult>{

	/**
	 * Every UI and preference call goes through get() on this reference.
	 */
	private WeakReference activityRef;
	private String phone;
	private String birthday;
	/**
	 * Shown in onPreExecute and dismissed in onLoginResult; setCancelable(false) keeps the back
	 * key from closing it.
	 */
	private ProgressDialog progressDialog;
	
	public PhoneLoginTask(Activity userAuthenticateByTelActivity, String phone, String birthday) {
		this.activityRef = new WeakReference(userAuthenticateByTelActivity);
		this.phone = phone;
		this.birthday = birthday;
        this.progressDialog = new ProgressDialog(userAuthenticateByTelActivity);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
	}

	/**
	 * A null config leaves the ivr_tel preference unchanged, and so does a missing IVR_tel key.
	 */
	private void fetchIvrTel() {
		JSONObject configJson = RestClient.getServerConfig();
		if(configJson != null){
			try {
				String ivr_tel = configJson.getString("IVR_tel");
				Preferences.commitString((Context)this.activityRef.get(), "ivr_tel", ivr_tel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs off the main thread. If checkTel is false and the SMS is sent, the result is OK. If
	 * checkTel is true and the SMS is sent, it is INVALID_PHONE_NUMBER. If the send fails, the
	 * result is null.
	 */
	protected LoginResult authenticate(Void... params) {
		publishProgress(new String[]{"登録情報を確認しています"});
		
		boolean isExistingUser = RestClient.checkTel(phone);
		
		publishProgress(new String[]{"認証コードリクエスト中"});
		
		LoginResult loginResult = null;
		if(!isExistingUser){
			boolean createResult = CoupleStore.sendLoginSms((Context)this.activityRef.get(), phone);
			// Runs whenever checkTel is false, whether or not the SMS was sent.
			fetchIvrTel();
			if (createResult) {
				loginResult = LoginResult.OK;
			} 
		}else{
			boolean result = CoupleStore.sendLoginSms((Context)this.activityRef.get(), phone);
			if(result){
				loginResult = LoginResult.INVALID_PHONE_NUMBER;
			}
		}
		
		return loginResult;
	}

	protected void onLoginResult(LoginResult result) {
		super.onPostExecute(result);
		
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		// On null the activity stays open and nothing is stored.
		if (result == null) {
			Toast.makeText((Context) this.activityRef.get(), "ログインに失敗しました。", Toast.LENGTH_LONG)
					.show();
		} else {
			Preferences.commitString((Context) this.activityRef.get(), "phone_number", this.phone);
			
			Preferences.commitString((Context) this.activityRef.get(), "birthday", this.birthday);
			
			Intent intent = new Intent((Context) this.activityRef.get(), UserAuthCodeInputActivity.class);
			// The two non-null results differ only in which extras the code input screen receives.
			if (LoginResult.OK == result) {
				intent.putExtra("isExistingUser", true);
				intent.putExtra("fromLogin", true);
			}else{
				intent.putExtra("hasInvalidPhoneNumber", true);
			}
			((Activity) this.activityRef.get()).getSharedPreferences("startup", Context.MODE_PRIVATE).edit().putBoolean("logined", true).commit();
			((Activity) this.activityRef.get()).startActivity(intent);
			((Activity) this.activityRef.get()).finish();
		}
	}

	/**
	 * Each publishProgress call passes exactly one string, so only values[0] is read.
	 */
	protected void showProgressMessage(String... values) {
		super.onProgressUpdate(values);
		progressDialog.setMessage(values[0]);
	}
	
	@Override
	protected LoginResult doInBackground(Void... params) {
		return authenticate(params);
	}
	
	@Override
	protected void onProgressUpdate(String... progress) {
		showProgressMessage(progress);
	}

	@Override
	protected void onPostExecute(LoginResult result) {
		onLoginResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog.show();
	}
}
