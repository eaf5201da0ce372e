/*
 * Runs the splash-screen login in the background and picks the next screen from the result. The
 * constructor reads the saved credentials, and onPreExecute notes the start time and arms a
 * 30-second LoginTimeoutTask. doInBackground runs login(), which stores couple and partner data in
 * Preferences. onLoginResult cancels the timer and then takes one of two paths: it opens the next
 * screen once a 3-second minimum has passed, or it first fetches the user through AccountLauncher,
 * whose onFound and onNotFound callbacks open BoardActivity.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Timer;

import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.api.RestClient;
import me.pelrenia.android.api.UserFetchListener;
import me.pelrenia.android.util.Preferences;

class SplashLoginTask extends AsyncTask implements UserFetchListener {
	WeakReference<Activity> activityRef;
	private String loginName;
	private String birthday;
	Handler handler;
	private Timer timer;
	/**
	 * Delay before the LoginTimeoutTask scheduled in onPreExecute runs; onLoginResult cancels the
	 * timer when a result arrives first.
	 */
	private static final int LOGIN_TIMEOUT_MS = 30000;
	private long startTime = 0;
	
	public SplashLoginTask(Activity activity) {
		super();
		activityRef = new WeakReference<Activity>(activity);
		timer = new Timer();
		handler = new Handler();
		// The saved credentials are read once here, so changes to these preferences after
		// construction do not affect this run.
		loginName = Preferences.getStringOrEmpty(activityRef.get(), "login_name");
		birthday = Preferences.getStringOrEmpty(activityRef.get(), "birthday");
		phoneNumber = Preferences.getStringOrEmpty(activityRef.get(), "phone_number");
	}
	
	/**
	 * Maps the attempt to a CoupleStatus, checking in this order: blocked phone number, sign-in
	 * failure, unverified phone, no couple record (null), then paired (COUPLE) or not (SINGLE) by
	 * couple_status. It runs on the background thread and writes Preferences as it goes.
	 */
	protected CoupleStatus login(Void... params) {
		CoupleStatus coupleStatus = null;
		//ブロックリストにある場合はログイン不可
		if (RestClient.checkTel(phoneNumber)) {
			// A blocked number skips sign-in entirely; onLoginResult then opens
			// UserRegistActivity.
			coupleStatus=CoupleStatus.HAS_BLOCKED_USER;
		}else{
			KiiUser user = null;
			
			try {
				// ログインする。初回起動時にユーザが存在しない場合は例外がでる
				user = KiiUser.logIn(loginName, birthday);
				if (user == null) {
					// ユーザが登録されていなかった。
					return CoupleStatus.NOT_REGISTERD;
				}
			} catch (IOException e) {
				// A network error is kept apart from other failures; onLoginResult sets the
				// offline flag and still opens the board.
				return CoupleStatus.NETWORK_FAILED;
			} catch (Exception e) {
				// ユーザーが登録されていなかった。
				if(!loginName.equals("") && !birthday.equals("")){
					// With both saved values present the credentials count as wrong (LOGIN_FAIL,
					// login screen); if either is empty, for example when no birthday was saved,
					// the user counts as not registered.
					coupleStatus = CoupleStatus.LOGIN_FAIL;
				}else{
					coupleStatus = CoupleStatus.NOT_REGISTERD;
				}
				return coupleStatus;
			}

			// The user's URI string is the key for the couple lookup and is stored as user_id on
			// the SINGLE path.
			String userId = user.toUri().toString();
			boolean verified = user.getBoolean("phoneNumberVerified",
					false);
			if (!verified) {
				// まだ認証が完了してない
				return CoupleStatus.NOT_REGISTERD;
			}

			// ペアのデータを取得する。
			KiiObject coupleObject = CoupleStore
					.findCoupleByUserId(userId);
			if (coupleObject == null) {
				// A null result makes onLoginResult show an error toast and finish the splash
				// activity.
				return null;
			}
			
			//ここでペアの情報を取得する
			if ("partner_app_version".equals("partner_app_version") && "partner_android_auth".equals("partner_android_auth") && "partner_ios_device_token".equals("partner_ios_device_token")){
				KiiObject coupleObject2 = null;
				String receiver = "";
				// The partner is whichever of user_id1 and user_id2 is not this user.
				if(userId.equals(coupleObject.getString("user_id1",""))){
					receiver = coupleObject.getString("user_id2","");
				}else{
					receiver = coupleObject.getString("user_id1","");
				}
				// Any failure here, such as no attribute record for the partner, is ignored, and
				// the partner values stored earlier stay as they were.
				try {
					coupleObject2 = CoupleStore.findUserAttributeByUserId(receiver);

					Preferences.commitString(activityRef.get(), "partner_android_auth", coupleObject2.getString("Android_Auth"));
					Preferences.commitString(activityRef.get(), "partner_ios_device_token", coupleObject2.getString("iOS_device_token"));
					Preferences.commitString(activityRef.get(), "partner_app_version", coupleObject2.getString("app_version"));
				} catch (Exception e) {
				}
			}
			CoupleStore.saveAppSettings(activityRef.get());
			
			try {
				// ステータスをみてペアリング状況を取得
				int status = coupleObject.getInt("couple_status", 9999);
				String mail = coupleObject.getString(
						"couple_mail_address", "");
				Preferences.commitString(activityRef.get(),
						"couple_mail_address", mail);
						

				// Only couple_status 1 counts as paired; any other value, including the default
				// 9999 when the field is absent, gives SINGLE.
				if (status == 1) {
					// すでにペアリングがすんでいる場合
					String coupleId = coupleObject.toUri().toString();
					String coupleGroupId = coupleObject.getString("couple_group_id", "");
					Preferences.commitString(activityRef.get(),
							"couple_id", coupleId);
					Preferences.commitString(activityRef.get(),
							"couple_group_id", coupleGroupId);
					Preferences.commitString(activityRef.get(),
							"couple_user_id1",
							coupleObject.getString("user_id1", ""));
					// Couple用のTaskを起動する
					CoupleStore.startCoupleSession(
							activityRef.get(), coupleObject);
					coupleStatus = CoupleStatus.COUPLE;
				} else {
					String coupleId = coupleObject.toUri().toString();
					String coupleGroupId = coupleObject.getString("couple_group_id","");
					Preferences.commitString(activityRef.get(),"couple_id", coupleId);
					Preferences.commitString(activityRef.get(),"couple_group_id", coupleGroupId);
					Preferences.commitString(activityRef.get(),"user_id", userId);
						
					CoupleStore.startCoupleSession(
							activityRef.get(), coupleObject);
					
					coupleStatus = CoupleStatus.SINGLE;
				}
			} catch (Exception e) {
				// ユーザーが登録されていなかった。
				return CoupleStatus.NOT_REGISTERD;
			}

		}
		return coupleStatus;
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return login();
	}


	private String phoneNumber;
	
	protected void onLoginResult(CoupleStatus coupleStatus) {
		super.onPostExecute(coupleStatus);
		cancel(true);
		// Drops the pending LoginTimeoutTask now that a result has arrived.
		timer.cancel();
		
		if (coupleStatus == null) {
			Toast.makeText(activityRef.get(), "エラーが発生しました。",
					Toast.LENGTH_LONG).show();
			SplashActivity.logger.logAction("スプラッシュ起動終了",
					"表示", null, null);
			activityRef.get().finish();
		}else{
			// 画面を開く、最低3秒はかかるようにする
			Class<? extends Activity> nextView = null;
			long currTime = Calendar.getInstance().getTimeInMillis();
			// Remaining part of a 3-second minimum splash: a login that took 1200 ms waits 1800 ms
			// more, while one that took 3500 ms gives -500, which is clamped to 0.
			long nextInterval = 3000 - (currTime - startTime);
			if (nextInterval <= 0) {
				nextInterval = 0;
			}
			if (coupleStatus == CoupleStatus.COUPLE) {
				// すでにペアリングが済んでいる
				nextView = BoardActivity.class;
				SplashActivity.startStage = 0;
				
			} else if (coupleStatus == CoupleStatus.NOT_REGISTERD) {
				// ユーザーが未登録
				final SharedPreferences pref = activityRef.get().getSharedPreferences("startup",activityRef.get().MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("Startup", "finished");
				editor.commit();
				nextView = Start02Activity.class;
			} else if (coupleStatus == CoupleStatus.HAS_BLOCKED_USER) {
				// ブロックユーザーの場合
				nextView = UserRegistActivity.class;
			} else if(coupleStatus == CoupleStatus.NETWORK_FAILED){
				//ネットワークが無効の場合
				Preferences.commitBoolean(activityRef.get(), "offline", true);
				nextView = BoardActivity.class;
				SplashActivity.startStage = 0;
			} else if(coupleStatus == CoupleStatus.LOGIN_FAIL){
				nextView = UserLoginActivity.class;
			}  else {
				// ペアリングが未完了
				// 状態を確認しにいく
				nextView = UserCheckInvitationStatusActivity.class;
				SplashActivity.startStage = 1;
			}

			// The board and invitation-status paths first fetch the user by the stored user_id.
			// Navigation then happens in onFound or onNotFound, both of which open BoardActivity
			// with the startStage set above. Other screens open with stage 2 after nextInterval.
			if (nextView.equals(BoardActivity.class) || nextView.equals(UserCheckInvitationStatusActivity.class)){
				AccountLauncher acunt = new AccountLauncher();
				AccountLauncher.fetchUser(SplashLoginTask.this, Preferences.getStringOrEmpty(activityRef.get(), "user_id"), null);
			}else{
				SplashNavigationRunnable nevgator = new SplashNavigationRunnable(
						activityRef.get(), nextView, 2);
				Handler handler = new Handler();
				handler.postDelayed(nevgator, nextInterval);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		// The start time must be set before login runs, since onLoginResult and the fetch
		// callbacks measure the 3-second minimum from it.
		startTime = Calendar.getInstance().getTimeInMillis();
		timer.schedule(new LoginTimeoutTask(this), LOGIN_TIMEOUT_MS);
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onLoginResult((CoupleStatus) result);
	}

	@Override
	public void onFound(KiiObject partnerObject, String uid) {
		try {
			// Copies the pass-code values from the fetched object; a missing field or other error
			// is ignored, and navigation still happens.
			Preferences.commitString(activityRef.get(), "pass_code", partnerObject.getString("pass_code"));
			Preferences.commitString(activityRef.get(), "pass_code_activated", partnerObject.getString("pass_code_activated"));
		} catch (Exception e) {
		}
		
		long currTime = Calendar.getInstance().getTimeInMillis();
		long nextInterval = 3000 - (currTime - startTime);
		if (nextInterval <= 0) {
			nextInterval = 0;
		}
		
		SplashNavigationRunnable navigator = new SplashNavigationRunnable(activityRef.get(), BoardActivity.class, SplashActivity.startStage);
		Handler handler = new Handler();
		handler.postDelayed(navigator, nextInterval);	
	}



	@Override
	public void onNotFound() {
		// No user object was found, so no pass-code values are stored, but the board still opens
		// after the same minimum delay.
		long currTime = Calendar.getInstance().getTimeInMillis();
		long nextInterval = 3000 - (currTime - startTime);
		if (nextInterval <= 0) {
			nextInterval = 0;
		}
		
		SplashNavigationRunnable navigator = new SplashNavigationRunnable(activityRef.get(), BoardActivity.class, SplashActivity.startStage);
		Handler handler = new Handler();
		handler.postDelayed(navigator, nextInterval);
	}



}
