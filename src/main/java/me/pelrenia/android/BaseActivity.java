/*
 * Base activity that tracks whether the app is in the foreground, detects leaving the app and
 * coming back, shows the passcode screen on return, and switches polling between foreground and
 * background modes. onPause decides whether the app was left by checking the package of the top
 * running task, and it records this in leftApp and in the AppGoesBackground preference; onResume
 * consumes both. Only BoardActivity, ClipActivity, FavoriteActivity and ProfileActivity control
 * the PollingTimer and the GPS IntervalTimer built with this activity.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiUser;

import java.util.List;

import me.pelrenia.android.api.AppAnalytics;
import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.service.GpsService;
import me.pelrenia.android.util.IntervalTimer;
import me.pelrenia.android.util.NetworkUtil;
import me.pelrenia.android.util.PollListener;
import me.pelrenia.android.util.PollingTimer;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.TickCallback;

/**
 * Base class of the app's activities: detects returning from the background,
 * shows the passcode screen and controls polling.
 */
public class BaseActivity extends Activity implements TickCallback, PollListener {

    // whether an activity is in the foreground
    public static boolean foreground = false;

    /**
     * pollingTask object when you start polling.
     */
    private PollingTimer pollingTask;

    /**
     * gpsTask object when you wait the gps setting.
     */
    private IntervalTimer gpsWatcher;

    /**
     * Set in onPause when another package's activity is on top, and cleared in onResume. It is per
     * instance, while the AppGoesBackground preference carries the same fact across activities.
     */
    private boolean leftApp = false; // アプリがバックグラウンドにあるかどうかフラグ
    /**
     * True only between the onResume that follows leaving the app and the next onPause, and only
     * when that resume did not launch the passcode screen.
     */
    public boolean returnedFromBackground = false;

    /**
     * IntervalTimerのonTick。
     * (callback)
     */
    @Override
    public void onTick() {
        // Turns a GPS setting off: it stops GpsService if it reports itself enabled, marks it
        // disabled and clears the preference that makes onPause start the GPS watcher.
        if (GpsService.isEnabled()) {
            stopService(new Intent(this, GpsService.class));
        }
        GpsService.setEnabled(false);
        Preferences.commitBoolean(this, "is_gps_setting_from_hugg", false);
    }

    @Override
    public void onPollResult(int result) {
    }

    public void recycleBitmap(Bitmap bmp) {
        if (bmp != null) {
            bmp.recycle();
        }
    }

    /**
     * If the app goes the background, start polling.
     */
    @Override
    protected void onPause() {
        super.onPause();

        foreground = false;
        this.returnedFromBackground = false;

        //現在アクティブになっているアプリケーションの情報
        List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // getRunningTasks(1) returns at most the front task. If its top activity belongs to
        // another package, the user left this app rather than moving between its screens.
        if (!task.isEmpty() && !task.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
            leftApp = true; // アプリがバックグラウンドに行った場合
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AppGoesBackground", true);
            editor.commit();
        }

        if (BoardActivity.getInstance() != null) {
            BoardActivity.resumed = false;
        }

        // Only these four screens control polling and the GPS watcher.
        if (this instanceof BoardActivity || this instanceof ClipActivity || this instanceof FavoriteActivity
                || this instanceof ProfileActivity) {
            if (pollingTask != null) {
                pollingTask.cancel();
                pollingTask = null;
            }

            if (gpsWatcher != null) {
                gpsWatcher.cancel();
                gpsWatcher = null;
            }

            // gpsWatcher was just cancelled and nulled above, so this check always passes and a
            // fresh watcher starts whenever the GPS preference is set.
            if (Preferences.getBooleanOrFalse(this, "is_gps_setting_from_hugg") && gpsWatcher == null) {
                gpsWatcher = new IntervalTimer(this);
                gpsWatcher.start();
            }

            //現在アクティブになっているアプリケーションの情報
            List<ActivityManager.RunningTaskInfo> taskInfoList = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);

            // Background polling starts only when the app was left; moving between this app's
            // screens leaves polling stopped until the next onResume.
            if (!taskInfoList.isEmpty() && !taskInfoList.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                if (pollingTask == null) {
                    pollingTask = new PollingTimer(this, this);
                    pollingTask.startBackgroundPolling();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Analytics are set up again and an app-up event is logged with the stored user_id.
        AppAnalytics.initAnalytics(this);
        AppAnalytics.logAppUp(Preferences.getStringOrEmpty(this, "user_id"));

        if (this instanceof BoardActivity && this instanceof ClipActivity && this instanceof FavoriteActivity
                && this instanceof ProfileActivity) {
            EnterPasswordActivity.markPasswordVerified();
        }
    }

    /**
     * Shows the passcode screen when returning from the background and restarts polling.
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        foreground = true;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean appGoesBackground = prefs.getBoolean("AppGoesBackground", false);
        // The passcode screen opens only when it is enabled, the app was left and no verification
        // is pending. It resets leftApp, so the block below then reports no return from background
        // and starts no sync.
        if (!EnterPasswordActivity.passwordVerified && appGoesBackground) {
            boolean activated = EmojiHelper.parseBoolean(Preferences.getStringOrEmpty(this, "pass_code_activated"));
            if (activated) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("AppGoesBackground", false);
                editor.commit();

                leftApp = false;	// フラグリセット
                Intent enter = new Intent(this, EnterPasswordActivity.class);
                enter.putExtra("fromBg", true);
                enter.putExtra("descriptionText", getResources().getString(R.string.setPasscodeDescriptionText2));
                enter.putExtra("disableBack", true);
                startActivity(enter);
                this.returnedFromBackground = false;
            }
        }

        // バックグラウンドから復帰した場合
        if (leftApp) {
            this.returnedFromBackground = true;
            leftApp = false;

            if (DataService.instance != null) {
                DataService.instance.startSync(false, "message");
            }
        }
        else {
            this.returnedFromBackground = false;
        }

        // passwordVerified is one-shot: a verified passcode clears the background flag once, and
        // then the flag is reset.
        if (EnterPasswordActivity.passwordVerified) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AppGoesBackground", false);
            editor.commit();
            EnterPasswordActivity.passwordVerified = false;
        }

        if ((this instanceof BoardActivity || this instanceof ClipActivity || this instanceof FavoriteActivity
                || this instanceof ProfileActivity) && NetworkUtil.isNetworkAvailable(this)) {
            // When the offline preference is set and no user is logged in, the Kii client is
            // initialised and a login task started before polling.
            if (!KiiUser.isLoggedIn() && Preferences.getBooleanOrDefault(this, "offline", false)) {
                String sAppId = "YOUR_KII_APP_ID";
                String sAppKey = "YOUR_KII_APP_KEY";
                String sBaseUrl = "https://api-jp.brivelor.com/api";

                Kii.initialize(sAppId, sAppKey, sBaseUrl);
                CoupleStore.runLoginTask(this);
            }

            // Polling is restarted fresh in foreground mode, and the GPS watcher started in
            // onPause is cancelled so it does not run while the app is in front.
            if (this.pollingTask != null) {
                this.pollingTask.cancel();
                this.pollingTask = null;
            }

            if (this.pollingTask == null) {
                this.pollingTask = new PollingTimer(this, this);
                this.pollingTask.startPolling();
            }

            if (gpsWatcher != null) {
                gpsWatcher.cancel();
                gpsWatcher = null;
            }
        }
    }

    /**
     * Does nothing for null; otherwise it releases the view's drawing cache, its image and
     * background drawables, and its pending callbacks.
     */
    public void unbindView(View view) {
        if (view != null) {
            view.destroyDrawingCache();
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }

            if (view instanceof ImageButton) {
                ((ImageButton) view).setImageDrawable(null);
            }

            view.setBackgroundDrawable(null);
            view.removeCallbacks(null);
        }
    }
}
