/*
 * Opens the app from a PushDialog. It stores a preference flag, asks the keyguard to unlock and
 * brings SplashActivity forward. It then cancels the dialog's notification, requests a sync and
 * logs the display action before finishing the dialog.
 */
package me.pelrenia.android.push;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import me.pelrenia.android.SplashActivity;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.PushNotifier;

class OpenAppClickListener implements OnClickListener {
	final PushDialog dialog;
	
	OpenAppClickListener(final PushDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is stored under the key exactly as spelled here, so anything that reads it must
		// use the same spelling.
		Preferences.commitBoolean(dialog, "from_push_dialo", true);
		dialog.keyguardManager.exitKeyguardSecurely(new KeyguardExitListener(this));
		
	    Intent i = new Intent(dialog, SplashActivity.class);
	    i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		dialog.startActivity(i);
		
		dialog.notificationManager.cancel(dialog.notificationId);
		PushNotifier.getInstance().requestSync();
		dialog.eventTracker.logAction("ワンタップ返信", "クリック",
				"表示", null);
		
		// Cleared before finish so the static reference does not outlive this activity.
		PushDialog.instance = null;
		dialog.finish();
	}
}
