/*
 * Accepts a chosen partner's invitation in the background. makeCouple logs in if needed and loads
 * the user's couple and the chosen one. It stops if the chosen couple is already accepted or
 * cannot be read, and otherwise joins the two, notifies the partner, stores the new ids in
 * preferences, creates the group, sends the opening message and starts the couple session. On the
 * UI thread showResult closes the spinner and shows a toast for null. For OK it requests promotion
 * logs and opens the board, and onLoaded later starts an UnlockTask if any access token matches a
 * fixed pattern.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;
import jp.syvomex.androidsdk.IssueClient;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.api.PromotionLogListener;
import me.pelrenia.android.api.PromotionLogService;
import me.pelrenia.android.api.RestClient;
import me.pelrenia.android.api.UnlockTask;
import me.pelrenia.android.model2.Credentials;
import me.pelrenia.android.util.Preferences;

class CoupleMakeTask extends AsyncTask<Void, String, CoupleResult> implements PromotionLogListener {
	
	private ProgressDialog progressDialog;
	private Activity activity;
	
	private PartnerCandidate candidate;
	
	public CoupleMakeTask(Activity _activity, PartnerCandidate candidate) {
		this.activity = _activity;
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setProgressStyle(
				ProgressDialog.STYLE_SPINNER
				);
		progressDialog.setCancelable(false);
		this.candidate = candidate;
	}
	
	protected CoupleResult makeCouple(Void... params) {
		// Every early return leaves this null, which showResult treats as failure; NG is never
		// assigned here.
		CoupleResult result = null;
		
		publishProgress("パートナーの状況を確認しています。");
		
		String filter_login_name = Preferences.getStringOrEmpty(activity, "login_name");
		String birthDay = Preferences.getStringOrEmpty(activity, "birthday");
		String phoneTel = Preferences.getStringOrEmpty(activity, "phone_number");
		String coupleId = Preferences.getStringOrEmpty(activity, "couple_id");
		String mePartnerName = Preferences.getStringOrEmpty(activity, "name");
		String newCoupleId = candidate.getCoupleId();
		String newPartnerId = candidate.getPartnerId();
		
		//未ログインならログイン
		try {
			// Logs in with the stored login name and birthday only when no user is logged in yet.
			if(!KiiUser.isLoggedIn()){
				KiiUser.logIn(filter_login_name, birthDay);
			}else{
				KiiUser.getCurrentUser();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		} catch (CloudExecutionException e) {
			e.printStackTrace();
			return result;
		}
		
		//今のユーザが持つカップルデータ
		KiiObject coupleObject = CoupleStore.loadObject(coupleId);
		//チェックが入ったカップルデータ
		KiiObject newCoupleObject  = CoupleStore.loadObject(newCoupleId);
		
		try {
			// The default 99999 keeps a missing status from counting as accepted; if the object is
			// null or the read throws, the catch returns null.
			int status = newCoupleObject.getInt("couple_status", 99999);
			if(1 == status){
				//既に承認された COUPLE
				return result;
			}
		} catch (Exception e) {
			//存在しない
			return result; 
		}
		
		// A null from joinCouple skips the whole block, so the result stays null and the failure
		// toast appears.
		KiiObject createCoupleObject = CoupleStore.joinCouple(newCoupleObject, coupleObject);
		
		if(createCoupleObject != null){
			//承諾時のイベントログ送信
			IssueClient logClient = new IssueClient(activity,"me.pelrenia.android");
			logClient.sendIssue("Engage");
			
			publishProgress("相手に通知しています");
			
			KiiObject partnerCheckObject = CoupleStore.findUserAttributeByUserId(newPartnerId);
			
			String targetDeviceToken = partnerCheckObject.getString("iOS_device_token", "");
			String targetAndroidAuth = partnerCheckObject.getString("Android_Auth", "");
			String targetPhoneTel = partnerCheckObject.getString("tel", "");
			
			String myBirthDay = partnerCheckObject.getString("birthday", "");
			String message = "";
			// The push text is formatted with this user's stored name, so the partner sees who
			// accepted.
			message = String.format(activity.getString(R.string.message_push_couple_joined), mePartnerName );
			RestClient.pushMessage(targetPhoneTel, myBirthDay, targetDeviceToken, targetAndroidAuth, message);
			
			String couple_id = createCoupleObject.toUri().toString();
			String couple_group_id = createCoupleObject.getString("couple_group_id", "");
			String partner_id = partnerCheckObject.getString("user_id","");
			
			// The full couple id and group id are stored first; only the local copy of the group
			// id is cut to its last path segment for group creation and the opening message.
			Preferences.commitString(this.activity,"couple_id", couple_id);
			Preferences.commitString(this.activity,"couple_group_id", couple_group_id);
			Preferences.commitString(this.activity,"partner_id", partner_id);
			//新しいグループを作りカップルグループにする
			couple_group_id = KiiFieldUtils.lastPathSegment(couple_group_id);
			RestClient.createGroup(phoneTel,birthDay, couple_group_id);
			
			//開始トークメッセージ送信
			CoupleStore.sendStartHuggMessage(couple_group_id,couple_id,newPartnerId,message);
			
			
			CoupleStore.startCoupleSession(activity, createCoupleObject);
			// Set only after the session starts, so any exception thrown earlier in this block
			// ends the task without OK.
			result = CoupleResult.OK;
			
			
		}
		
		return result;
	}
	
	protected void showResult(CoupleResult result) {
		// Calls the superclass hook here because onPostExecute delegates to this method.
		super.onPostExecute(result);
		
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		if(result == null){
			Toast.makeText(activity, "カップル成立できませんでした", Toast.LENGTH_LONG).show();
		}else{
			if(CoupleResult.OK == result){
				/**
				 * パートナー登録完了時のポイント処理
				 */
				PromotionLogService.fetchPromotionLogs(this,
						Preferences.getStringOrEmpty(activity, "user_id"),
						Preferences.getStringOrEmpty(activity, "partner_id")
						);
				//Board画面に遷移
				Intent intent = new Intent(activity, BoardActivity.class);
				// CLEAR_TOP with NEW_TASK removes screens above the board, and finish closes this
				// one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK); 
        		activity.startActivity(intent);
        		activity.finish();	
			}
		}
	}
	
	protected void updateProgress(String... values) {
		super.onProgressUpdate(values);
		// Shows only the first value; every publishProgress here passes exactly one string.
		progressDialog.setMessage(values[0]);
	}

	@Override
	protected CoupleResult doInBackground(Void... params) {
		return makeCouple(params);
	}

	@Override
	protected void onPostExecute(CoupleResult result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		updateProgress(values);
	}

	@Override
	public void onPromotionLogsFailed() {
	}

	@Override
	public void onLoaded(List credentialsList) {
		// The raw list is cast to Credentials; the break means at most one UnlockTask starts per
		// callback.
		for(Credentials c:(List<Credentials>)credentialsList){
			if(!"".equals(c.getAccessToken()) 
					&& ( 
							Pattern.compile("HUGGmail+000+[1-9]|HUGGmail0010|FULLkeko0001").matcher(c.getAccessToken()).find()
							)
					){
					new UnlockTask(this.activity).execute();
				break;
			}
		}
	}

}
