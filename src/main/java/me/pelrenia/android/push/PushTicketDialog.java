/*
 * Overlay activity for a ticket message sent from the server, shown over the lock screen. onCreate
 * sets up the window, formats the intent's message extra into the text view and wires the close
 * and open-board buttons. onResume wakes the screen and disables the keyguard, and onPause and
 * finish release both.
 */
package me.pelrenia.android.push;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import me.pelrenia.android.R;
import me.pelrenia.android.util.Logger;

public class PushTicketDialog extends Activity {

	KeyguardManager keyguardManager;
	
	private KeyguardManager.KeyguardLock keyguardLock;
	PowerManager.WakeLock wakeLock;
	
	/* (非 Javadoc)
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// Releases after super.finish; both objects are created in onResume.
		super.finish();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		keyguardLock.reenableKeyguard();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.setFormat(PixelFormat.TRANSLUCENT);
		// requestFeature still comes before setContentView, which the platform requires.
		window.requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.push_from_server);
		Intent intent = getIntent();
		if(intent.hasExtra("message")){
			// Puts a line break after the fixed leading sentence and turns each pair of spaces
			// into a line break; for example, "A  B" becomes "A" and "B" on two lines.
			String message = intent.getStringExtra("message").replace("チケットが届きました。 ", "チケットが届きました。\n");
			message = message.replace("  ", "\n");
			TextView text = (TextView)this.findViewById(R.id.message_text);
			text.setText(message);
			Logger.logDebug("push", message);
		}
		
		findViewById(R.id.push_btn_close).setOnClickListener(new TicketDismissListener(this));
		findViewById(R.id.push_btn_more).setOnClickListener(new TicketOpenBoardListener(this));
	}
	
	/* (非 Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		keyguardLock.reenableKeyguard();
	}
	/* (非 Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		// A fresh wake lock and keyguard lock are made on every resume and released in onPause.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, this.getString(R.string.app_name));

		keyguardManager =(KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(this.getString(R.string.app_name));
		keyguardLock.disableKeyguard();
		wakeLock.acquire();
	}
}
