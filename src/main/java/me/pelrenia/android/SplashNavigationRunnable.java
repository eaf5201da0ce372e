/*
 * Leaves the splash screen by starting the next activity, chosen by mode. It adds extras naming
 * the target screen and its description text, logs the end of the splash, and finishes the splash
 * activity. Mode 0 also records in preferences that the user has been here before. Mode 1 replaces
 * goNext with the invitation status screen. Mode 3 adds a checkBlocked flag. Any other mode starts
 * goNext with no extras.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import me.pelrenia.android.util.Preferences;

class SplashNavigationRunnable implements Runnable {
  public SplashNavigationRunnable(final Activity activity, final Class goNext, 
      final int mode) {
    activityRef = new WeakReference(activity);
    this.goNext = goNext;
    this.mode = mode;
  }

  public void run() {
    Intent moveToNextActivity = new Intent((Context) activityRef.get(), goNext);
    if (goNext.toString().trim().equals(BoardActivity.class.toString().trim()));
    
    if (mode == 0) {
    	Preferences.commitString((Context) activityRef.get(), "alreadyUser", "yes");
    	// substring(6) removes the leading "class " from Class.toString(), leaving the fully
    	// qualified class name.
    	moveToNextActivity.putExtra("goTo", BoardActivity.class.toString().substring(6));
        moveToNextActivity.putExtra("descriptionText", ((Activity) activityRef.get()).getString(R.string.splashActivityText1));
    }
    else if (mode == 1) {
    	// In this mode goNext is ignored and the intent is rebuilt for the invitation status
    	// screen.
    	moveToNextActivity = new Intent((Context) activityRef.get(), UserCheckInvitationStatusActivity.class);
    	moveToNextActivity.putExtra("goTo", UserCheckInvitationStatusActivity.class.toString().substring(6));
        moveToNextActivity.putExtra("descriptionText", ((Activity) activityRef.get()).getResources().getString(R.string.splashActivityText2));
    }
    else if (mode == 3) {
        moveToNextActivity.putExtra("goTo", BoardActivity.class.toString().substring(6));
        moveToNextActivity.putExtra("descriptionText", ((Activity) activityRef.get()).getString(R.string.splashActivityText1));
        moveToNextActivity.putExtra("checkBlocked", true);
    }  
    // The log entry is written before the next activity starts and the splash activity finishes.
    SplashActivity.logger.logAction("スプラッシュ起動終了", "表示", null, null);
    ((Activity) activityRef.get()).startActivity(moveToNextActivity);
    ((Activity) activityRef.get()).finish();
  }

  private WeakReference activityRef;
  private Class goNext;
  private int mode;
}
