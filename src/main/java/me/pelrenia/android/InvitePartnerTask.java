/*
 * Decides how to invite the partner whose phone number is stored, and does it in the background.
 * checkInvite may first delete existing data, then handles a resend, blocks a repeat invite, and
 * looks up the invitee by phone. An unknown, unverified or uncoupled invitee gets an SMS invite
 * through sendInvite. An invitee whose pending couple invited this user is joined at once, and one
 * already coupled is recorded. showResult turns each result into a toast or a move to the board or
 * the confirmation screen, and any exception gives null.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;
import jp.syvomex.androidsdk.IssueClient;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.lang.ref.WeakReference;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.api.RestClient;
import me.pelrenia.android.util.Preferences;

/**
 * ActivityはWeakReferenceで保持するので、コンテキストが必要になるたびにactivityRefから取得する
 */
class InvitePartnerTask extends AsyncTask<Void, String, InviteResult> {
	private ProgressDialog progressDialog;
	/**
	 * Both flags are set through their setters before execute and read once in checkInvite.
	 */
	private boolean resend = false;
	private boolean deleteExisting = false;
	private KiiObject partnerObject = null;
	
	/**
	 * Raw weak reference; every use calls get() and casts, so a collected activity is not kept
	 * alive by the task.
	 */
	private WeakReference activityRef;
	
	public InvitePartnerTask(Activity activity){
		this.activityRef = new WeakReference<Activity>(activity);
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(
				ProgressDialog.STYLE_SPINNER
				);
		progressDialog.setCancelable(false);
	}
	
	private InviteResult sendInvite(
			Context context,
			String coupleId,
			String userId,
			String invitePhoneTel,
			String inviteePartnerName) {
		// Loads the user's own couple, publishes it through UserPartnerInviteActivity's static
		// fields, starts the session, then sends the SMS with that activity's static pending
		// intents; it always reports NEW.
		partnerObject = CoupleStore.loadObject(coupleId);	
		UserPartnerInviteActivity.kiiObject = partnerObject;
		CoupleStore.startCoupleSession((Context)activityRef.get(), partnerObject);
		
		publishProgress("招待状を送っています");
		CoupleStore.sendInviteSms((Context)activityRef.get(),
				partnerObject,
				userId, 
				invitePhoneTel, 
				inviteePartnerName,	
				UserPartnerInviteActivity.sentPendingIntent,
				UserPartnerInviteActivity.pendingIntent);
		
		return InviteResult.NEW;
	}
	
	protected InviteResult checkInvite(Void...params) { 
        String coupleId = Preferences.getStringOrEmpty((Context)activityRef.get(), "couple_id");
		String myPhoneTel = Preferences.getStringOrEmpty((Context)activityRef.get(), "phone_number");
		String userId = Preferences.getStringOrEmpty((Context)activityRef.get(), "user_id");
		String invitePhoneTel = Preferences.getStringOrEmpty((Context)activityRef.get(), "invite_phone_number");
		String inviteePartnerName = Preferences.getStringOrEmpty((Context)activityRef.get(), "name");
		String myBirthDay = Preferences.getStringOrEmpty((Context)activityRef.get(), "birthday");		

		publishProgress("招待相手を検索しています");
		
		try {
			
		// Deletion runs before the couple lookup, so the lookup sees the data after deletion.
		if(deleteExisting){
			CoupleStore.deleteCoupleData(userId);
		}
		
		//自分の関わるカップルを検索
		KiiObject couple = CoupleStore.findCoupleByUserId(userId);
		// A resend returns HAS_BLOCKED_USER only when markIllegalTelUser accepts the couple and
		// number; with no couple, or when it refuses, the result is null.
		if(resend){
			publishProgress("招待状を送っています");
			if(couple != null){
				if(CoupleStore.markIllegalTelUser(couple, invitePhoneTel)){
					RestClient.sendSmsMessage(invitePhoneTel, ((Activity)activityRef.get()).getString(R.string.message_sms_invite_has_blocked_user),true);
					CoupleStore.startCoupleSession((Context)activityRef.get(), couple);
					return InviteResult.HAS_BLOCKED_USER;
				}else{
					return null;
				}	
			}
			return null;
		}else if(couple != null){
			String inviedGuestTel = couple.getString("invieted_guest_tel", "");
			// A missing flag defaults to true; for example, re-inviting the same number on a
			// couple without the flag gives IS_REINVITE_DISABLE.
			boolean isInviteDisable =  couple.getBoolean("isReInviteDisable", true);
			if(inviedGuestTel.equals(invitePhoneTel) && isInviteDisable){
				return InviteResult.IS_REINVITE_DISABLE;
			}
		}
		
		//パートナー招きたい人のSMS番号からパートナーの有無をチェック
		KiiObject partnerCheckObject = CoupleStore.findUserAttributeByTel(invitePhoneTel);	
		
		if(partnerCheckObject == null){
			//招待したい相手がまだ登録されていないのでそのまま招待
			return sendInvite((Context)activityRef.get(), coupleId, userId, invitePhoneTel, inviteePartnerName);
		}else{
				String tmpInviteUserId = partnerCheckObject.getString("user_id");
				// The attribute's user_id holds a URI, which is parsed to build the user and
				// refreshed to read the verification flag.
				KiiUser inviteUser = KiiUser.createByUri(Uri.parse(tmpInviteUserId));		
				inviteUser.refresh();
				boolean isVerify = inviteUser.getBoolean("phoneNumberVerified", false);	
				//SMSの検証を受けてるか	
				if(isVerify){
					KiiObject partnerCouple = CoupleStore.findCoupleByUserId(tmpInviteUserId);
					if(partnerCouple == null){
						//招待を送る相手は既存のカップルが無いのでそのまま招待
						return sendInvite((Context)activityRef.get(), coupleId, userId, invitePhoneTel, inviteePartnerName);
					}else{
						// If either read throws, the status stays null and the tel stays empty,
						// and the null status leads to a plain invite below.
						Integer coupleStatus = null;
						String invitedUserTel = "";

						try{
							coupleStatus = partnerCouple.getInt("couple_status");
							invitedUserTel = partnerCouple.getString("invieted_guest_tel");
						}catch(Exception e){
							e.printStackTrace();
						}
						
						if(coupleStatus == null){
							//相手のカップル状態が取得できないのでそのまま招待
							return sendInvite((Context)activityRef.get(), coupleId, userId, invitePhoneTel, inviteePartnerName);
						}
						// Status 1 means the invitee is already coupled; the attempt is recorded
						// on this user's couple and the session starts with it.
						if(coupleStatus == 1){
							//招待相手は既にカップルになっている
							CoupleStore.recordInvite(couple, userId, invitePhoneTel);
							
							CoupleStore.startCoupleSession((Context)activityRef.get(), couple);
							
							return InviteResult.ALREADY_COUPLE;
						}
						// Example: the invitee's couple has status 0 and its invited tel equals
						// this user's phone, so each has invited the other and the two couples are
						// joined.
						if(coupleStatus == 0 && invitedUserTel.equals(myPhoneTel)){
							//招待相手から自分宛の招待が来ているので、相手のカップルと自分のカップルを結合し
							//相手にPUSHでの通知を行う
							KiiObject createCoupleObject = CoupleStore.joinCouple(partnerCouple, couple);
							
							if(createCoupleObject == null){
								return null;
							}else{
								//承諾時のイベントログ送信
								IssueClient logClient = new IssueClient((Activity)activityRef.get(), "me.pelrenia.android");
								logClient.sendIssue("Engage");

								publishProgress("相手に通知しています");
								
								String targetDeviceToken = partnerCheckObject.getString("iOS_device_token", "");
								String targetAndroidAuth = partnerCheckObject.getString("Android_Auth", "");
								String targetPhoneTel = partnerCheckObject.getString("tel", "");
																
								String birthDay = partnerCheckObject.getString("birthday", "");

								String message = "";
								message = String.format( ((Activity)activityRef.get()).getString(R.string.message_push_couple_joined), inviteePartnerName );
								RestClient.pushMessage(targetPhoneTel,birthDay, targetDeviceToken, targetAndroidAuth, message);
								
								// Only the last path segment of the joined couple's group id is
								// used for group creation and the opening message.
								String couple_group_id = KiiFieldUtils.lastPathSegment( createCoupleObject.getString("couple_group_id", "") );
								
								RestClient.createGroup(myPhoneTel,myBirthDay, couple_group_id);
								
								//開始トークメッセージ送信
								CoupleStore.sendStartHuggMessage(couple_group_id, coupleId,userId,message);
								
								CoupleStore.startCoupleSession((Context)activityRef.get(), createCoupleObject);
								
								return InviteResult.COUPLE_MADE;
							}
						}
						// Status 0 with a different invited tel: the invitee is asked by push
						// first, then gets the SMS. Status 0 with the invitee's own tel, or any
						// other status, falls through to the final null.
						if(coupleStatus == 0 && !invitedUserTel.equals(invitePhoneTel)){
							//招待相手にPUSHで通知してから招待を送る
							
							publishProgress("相手に通知しています");
							
							String targetDeviceToken = partnerCheckObject.getString("iOS_device_token", "");
							String targetAndroidAuth = partnerCheckObject.getString("Android_Auth", "");
							String targetPhoneTel = partnerCheckObject.getString("tel", "");
														
							String myBirthDayOfTarget = partnerCheckObject.getString("birthday", "");
							String message = "";
							message = ((Activity)activityRef.get()).getString(R.string.message_push_invite_permission);
							
							RestClient.pushMessage(targetPhoneTel, myBirthDayOfTarget, targetDeviceToken, targetAndroidAuth, message);
							CoupleStore.startCoupleSession((Context)activityRef.get(), couple);
							
							return sendInvite((Context)activityRef.get(), coupleId, userId, invitePhoneTel, inviteePartnerName);
						}   
					}
				 
				}else{
					//電話番号の検証が終わっていない
					return sendInvite((Context)activityRef.get(), coupleId, userId, invitePhoneTel, inviteePartnerName);
				}
		}
		}catch(Exception e){
			//失敗時はnullを返す
		}
		// Reached when no branch returns, including after any caught exception.
		return null;
	}
	
	protected void showResult(InviteResult result) {
		super.onPostExecute(result);
		
		((Activity) (activityRef.get())).findViewById(R.id.okButton).setClickable(true);
		
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	
		// NEW sets the intent to null so the current screen stays; the other handled results set a
		// target class and finish this screen.
		Intent intent = new Intent();
		
		if(result == null){
			Toast.makeText((Context)activityRef.get(), "招待に失敗しました。電波状況の良いところでお試しください。", Toast.LENGTH_LONG).show();
		}else{
			if(result == InviteResult.NEW){
				intent = null;
		    }
			if(result == InviteResult.COUPLE_MADE){
				intent.setClass((Context)activityRef.get(), BoardActivity.class);
			}
			if(result == InviteResult.OTHER){
				Toast.makeText((Context)activityRef.get(), "パートナーに招待状を送りました。", Toast.LENGTH_LONG).show();
				intent.setClass((Context)activityRef.get(), BoardActivity.class);
		    }
			if(result == InviteResult.HAS_BLOCKED_USER){
				Toast.makeText((Context)activityRef.get(), "パートナーに招待状を送りました。", Toast.LENGTH_LONG).show();
				intent.setClass((Context)activityRef.get(), BoardActivity.class);
		    }
			if(result == InviteResult.IS_REINVITE_DISABLE){
				// A disabled re-invite goes to the confirmation screen instead of the board.
				intent.setClass((Context)activityRef.get(), UserPartnerInviteConfirmActivity.class);
		    }			
			if(result == InviteResult.ALREADY_COUPLE){
				intent.setClass((Context)activityRef.get(), BoardActivity.class);
			}
			
			if(intent != null){
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				((Activity)activityRef.get()).startActivity(intent);
				((Activity)activityRef.get()).finish();
			}
		}
	}
	
	public void setResend(boolean resend){
		this.resend = resend;
	}
	
	protected void updateProgress(String... values) {
		super.onProgressUpdate(values);
		progressDialog.setMessage(values[0]);
	}
	
	public void setDeleteExisting(boolean deleteExisting){
		this.deleteExisting = deleteExisting;
	}

	@Override
	protected InviteResult doInBackground(Void... params) {
		return checkInvite(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(InviteResult result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Dismissing before show makes sure the spinner is visible when the task starts.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		updateProgress(values);
	}

}
