/*
 * Runs the launch screen. onCreate resets the launch passcode flag, reports a boot event, decides
 * whether to clear the emoji cache and fetch server settings, logs the launch and stores any link
 * query, then picks a route. A first launch opens a cookie-reading URL in a browser and finishes.
 * Later launches map the couple when online, or start SplashLoginTask when offline. The
 * CoupleLoadListener callbacks onLoaded and onError then either go on to BoardActivity or fall
 * back to SplashLoginTask.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import jp.syvomex.androidsdk.IssueClient;

import com.brivelor.cloud.storage.Kii;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.AppAnalytics;
import me.pelrenia.android.api.CoupleLoadListener;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.LoginListener;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.util.NetworkUtil;
import me.pelrenia.android.util.Preferences;

public class SplashActivity extends Activity implements CoupleLoadListener, LoginListener {
	
	private static final int SPLASH_DELAY_MS = 3000; 

    /**
     * Set true in onCreate and false in onDestroy. Being static, it can be read without a
     * reference to the activity.
     */
    public static boolean isActive = false;
    
    /**
     * Set in onCreate, then cleared and nulled in onDestroy. It is weak, so this static field
     * never keeps a finished activity alive.
     */
    public static WeakReference activityRef;
    private ImageView logoView;
	private AnimationDrawable logoAnimation;
	
	/**
	 * Starts at 2. onLoaded sets it to 3 just before it is passed to SplashNavigationRunnable for
	 * BoardActivity.
	 */
	static int startStage = 2;
	static UserActionLogger logger;
	
	static{
        // Runs once when the class loads, before the first onCreate of this class or of
        // SplashCookieReceiverActivity.
        Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

	        // 起動時パスコードフラグをfalseにする
        SharedPreferences.Editor editor = pref.edit();
        // commit writes synchronously, so the reset flag is stored before the rest of onCreate
        // runs.
        editor.putBoolean("InitialPasscodeDone", false);
        editor.commit();

	        // 起動をSDKに通知
	        IssueClient client = new IssueClient(this, "me.pelrenia.android");
            client.sendIssue("BootUp");

            // ローカルのクリアキャッシュフラグを取得
            Boolean clearCacheFlag = pref.getBoolean("localClearCacheFlag", false);
            // Flag unset: fetch server settings only, with no clear. Flag set and the last check
            // was on another day: maybe clear, then fetch. Flag set and same day: maybe clear,
            // with no fetch.
            if (!clearCacheFlag) {
                // フラグがfalseならサーバー設定を取得
                new ServerConfigTask(this).execute();
            } else {
                // 前回チェック日と今日を比較
                long checkTimestamp = pref.getLong("localCheckTimestamp", 0);
                Calendar checkCal = Calendar.getInstance();
                checkCal.setTime(new Date(checkTimestamp));
                Calendar now = Calendar.getInstance();
                // Compares year and day of year in the local calendar. Day 120 against day 121
                // differs. A missing timestamp of 0 falls in 1970, so it differs from any current
                // date.
                boolean isDifferent = (checkCal.get(Calendar.YEAR) != now.get(Calendar.YEAR) || checkCal.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) ? true : false ;
                if (isDifferent) {
                    // 前回チェックから日付が変わっていれば
                    if (!pref.getBoolean("cacheCleared", false) && pref.getLong("serverClearCacheTimestamp", 0) < Calendar.getInstance().getTimeInMillis()) {
                    	
                    	// キャッシュクリアを実行
                    	EmojiHelper.clearCache(this);
                    }
                    // サーバー設定を取得
                    new ServerConfigTask(this).execute();
                } else {
                    // キャッシュクリアを実行
                    if (!pref.getBoolean("cacheCleared", false) && pref.getLong("serverClearCacheTimestamp", 0) < Calendar.getInstance().getTimeInMillis()) {
                    	EmojiHelper.clearCache(this);
                    }
                }
            }

    	setContentView(R.layout.splash);
		
		// 自分自身への弱参照を保持
    	activityRef = new WeakReference(this);
    	// activityRef.get() is this, since it was assigned on the line above.
    	logger = UserActionLogger.getInstance((Context)activityRef.get());
    	logger.logAction("スプラッシュ起動開始", "表示", null, null);
    	String userId = Preferences.getStringOrEmpty(this, "user_id");
    	
    	AppAnalytics.initAnalytics(SplashActivity.this);
    	AppAnalytics.logAppUp(userId);

    	//フラグ初期化
    	Preferences.commitBoolean(SplashActivity.this, "is_gps_setting_from_hugg", false);
    	
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A link such as one ending in ?a=1&b=2 stores "a=1&b=2". A null URI or an absent query
        // leaves the earlier stored value in place.
        if (uri != null) {
            String query =  uri.getQuery();
            if (query != null) {
                Preferences.commitString(this, "referer_querystring", query);
            }
        }
    	
		// The flag is set before leaving, so the next launch takes the else branch. This launch
		// only opens the cookie URL and finishes, with no couple mapping or login.
		if(!Preferences.getBooleanOrFalse(this, "first_launch_done")){
			//作成フラグを立てる
			Preferences.commitBoolean(this, "first_launch_done", true);
			Uri uri_cookie = Uri.parse(getString(R.string.app_read_cookie_url));
		    Intent intent_cookie = new Intent(Intent.ACTION_VIEW, uri_cookie);
			logger.logAction("スプラッシュ起動終了", "表示", null, null);
		    startActivity(intent_cookie);
		    finish();
		} else {
			Preferences.commitBoolean(this, "is_first_board_arrival",true);
			
			// If loadCoupleForUser throws, control goes to onError, which starts the same
			// SplashLoginTask used when offline.
			if (NetworkUtil.isOnline(this)) {
				try{
					//カップルマッピングを実行
					CoupleMapper.loadCoupleForUser(this, userId);
				}catch(Exception e){
					//ログイン処理へ切り替え
					onError();
				}
			} else {
				new SplashLoginTask(this).execute();
			}
		}
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	isActive = false;
    	unbindView(logoView);
    	
        if (logoAnimation != null) {
        	logoAnimation.stop();
            // Clearing each frame's callback drops its reference back to the view, so the frames
            // no longer point at this activity's views.
            for(int i = 0 ; i < logoAnimation.getNumberOfFrames() ; i++){
            	logoAnimation.getFrame(i).setCallback(null);
            }
        	logoAnimation = null;
        }
    	
    	if (activityRef != null) {
    		activityRef.clear();
    		activityRef = null;
    	}
    }
    
    @Override
    protected void onStart(){
    	super.onStart();
        // Sets analytics dispatch to every 120 seconds before this screen is tracked.
        GAServiceManager.getInstance().setDispatchPeriod(120);
    	EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    protected void onStop(){
    	super.onStop();
    	EasyTracker.getInstance().activityStop(this);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
		// logoView is only assigned here. If focus never changes, it stays null and unbindView
		// skips it. This runs on both gaining and losing focus, so start is called each time.
		logoView = (ImageView)findViewById(R.id.splash_logo);
		logoAnimation = (AnimationDrawable) logoView.getBackground();
        logoAnimation.start();
    }
    
    /**
     * Null-safe. It drops the drawing cache, the image and the background, so those drawables no
     * longer reference the view.
     */
    public void unbindView(View view) {
        if (view != null) {
        	view.destroyDrawingCache();
	        if (view instanceof ImageView) {
        		((ImageView)view).setImageDrawable(null);
	        }
	        if (view instanceof ImageButton) {
        		((ImageButton)view).setImageDrawable(null);
	        }
	        
	        view.setBackgroundDrawable(null);
	        view.removeCallbacks(null);
        }
    }
    
	public void onSplashReady() {
	}
	
	@Override
	public void onLoaded(Report r) {
		// If the report's primary userId matches the stored user_id, the test uses getActive(),
		// otherwise getPaused(). Either way, true triggers the reset below.
		if(r.getPrimary().userId.equals(Preferences.getStringOrEmpty(SplashActivity.this, "user_id")) ? r.getActive() : r.getPaused()){
			//自身のログイン情報、カップル情報を残して設定をリセット
			String userId = Preferences.getStringOrEmpty(SplashActivity.this, "user_id");
			// The kept values are read before editor.clear() and written back after it. The rest
			// of the default preferences is wiped.
			CoupleMapper.startClear(SplashActivity.this, userId, false);
			String loginName = Preferences.getStringOrEmpty(SplashActivity.this, "login_name");
			String birthday = Preferences.getStringOrEmpty(SplashActivity.this, "birthday");
			String phoneNumber = Preferences.getStringOrEmpty(SplashActivity.this, "phone_number");
			String coupleGroupId = Preferences.getStringOrEmpty(SplashActivity.this, "couple_group_id");
			String coupleId = Preferences.getStringOrEmpty(SplashActivity.this, "couple_id");
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit();
			editor.clear();
			editor.commit();
			Preferences.commitString(SplashActivity.this, "user_id", userId);
			Preferences.commitString(SplashActivity.this, "login_name", loginName);
			Preferences.commitString(SplashActivity.this, "birthday", birthday);
			Preferences.commitString(SplashActivity.this, "phone_number", phoneNumber);
			Preferences.commitString(SplashActivity.this, "couple_group_id", coupleGroupId);
			Preferences.commitString(SplashActivity.this, "couple_id", coupleId);
			// Restored, so a later launch does not repeat the first-launch cookie branch.
			Preferences.commitBoolean(SplashActivity.this, "first_launch_done", true);
		}
		
		String alreadyUser = Preferences.getStringOrEmpty(getBaseContext(), "alreadyUser");
		Preferences.commitBoolean(SplashActivity.this, "user_id1_newFuruPata_isEnabled", r.getFailed());
		Preferences.commitBoolean(SplashActivity.this, "user_id2_newFuruPata_isEnabled", r.getReady());
		
		// Goes to BoardActivity after 500 ms only when alreadyUser is exactly "yes" and
		// getRetries() is 1. Any other case, such as 0 or 2, runs SplashLoginTask.
		if(alreadyUser.equals("yes") && r.getRetries() == 1){
			//ログイン済みの表示
			startStage = 3;
			new Handler().postDelayed(new SplashNavigationRunnable(this, BoardActivity.class, startStage), 500);
		}else{
			new SplashLoginTask(this).execute();
		}
	}
	
	@Override
	public void onLoggedIn(Report r) {
		
	}
	
	@Override
	public void onError() {
		// Used both as the CoupleLoadListener error callback and from the catch in onCreate. Both
		// paths fall back to the login task.
		new SplashLoginTask(SplashActivity.this).execute();
	}
	
}
