/*
 * Sets up process-wide state once at startup: SDK singletons, a receiver that tracks the screen
 * turning on and off, and crash reporting.
 */
package me.pelrenia.android;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.crittercism.app.Crittercism;

import me.pelrenia.android.camera.twitter.TwitterConfig;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.PushNotifier;
import me.pelrenia.android.util.ScreenReceiver;

public class HuggApplication extends Application {
	/**
	 * Called from onCreate after super.onCreate(); each component that takes a context is given
	 * this Application.
	 */
	protected void initSdks() {
		TwitterConfig.init();
		
		me.pelrenia.android.push.PushMessageQueue.ensureInstance();
		
		me.pelrenia.android.push.MessageStore.initialize();
		
		PushNotifier.init(this);
		UserActionLogger.init(this);
		ImageLoader.init(this);
	}

	public void onEnterBackground() {

	}
	
	@Override
	public void onCreate() {
		// AsyncTaskをメインスレッドで先にロードしておく
		try {
			// Class.forName also runs the class's static initialization, so that happens on the
			// main thread; a missing class is silently ignored.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {

		}
		super.onCreate();
		
		initSdks();
		
		// The screen state that push handling reads is only broadcast to receivers registered here.
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(new ScreenReceiver(), screenFilter);
		
		// init crittercism
		Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");			
	}
}
