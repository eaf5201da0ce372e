/*
 * Shows three toggles for Facebook, Twitter and mixi. Their on state is kept in the "socials"
 * preferences under the keys "facebook", "twitter" and "mixi". onCreate builds the static
 * facebookSession and mixiSession that CameraEditPhotoActivity posts through. With an "autoStart…"
 * extra it loads a dummy layout and starts that service's login at once. An "autoFinish" extra
 * closes the screen before any setup. onResume syncs the toggles from the preferences and closes
 * the screen on its second call.
 */
package me.pelrenia.android.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import me.pelrenia.android.R;
import me.pelrenia.android.camera.facebook.FacebookSession;
import me.pelrenia.android.camera.facebook.FacebookSessionStore;
import me.pelrenia.android.camera.mixi.MixiAuth;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.view.CustomToggleButton;

public class ShareActivity extends Activity {
	public  static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	// Twitter Keys
	public  static final String TWITTER_APP_KEY = "YOUR_TWITTER_APP_KEY";
	public  static final String TWITTER_APP_SECRET = "YOUR_TWITTER_APP_SECRET";
	
	// Mixi Keys
	public static final String MIXI_APP_KEY = "YOUR_MIXI_APP_KEY";
	public static final String MIXI_APP_SECRET = "YOUR_MIXI_APP_SECRET";
	
	
	/**
	 * The array holds a single string with all four permission names separated by commas.
	 */
	String[]  facebookPermissions = new String[]{"user_photos, publish_checkins, publish_actions, publish_stream"};
	
	public static FacebookSession facebookSession;

	public static MixiAuth mixiSession;

    View.OnClickListener facebookClickListener;
    View.OnClickListener twitterClickListener;
    View.OnClickListener mixiClickListener;
    /**
     * onCreate sets this, except on the "autoFinish" path.
     */
    public static ShareActivity instance;
    public CustomToggleButton facebookToggle;
    public CustomToggleButton twitterToggle;
    public CustomToggleButton mixiToggle;
    /**
     * The first onResume after onCreate makes this 1. Coming back from another screen, such as a
     * login, makes it 2, and onResume then finishes.
     */
    private int resumeCount = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public boolean autoStartFacebook = false;
    public boolean autoStartTwitter = false;
    public boolean autoStartMixi = false; 
	String message;
	boolean fromCamera;
	UserActionLogger tracker;
    /**
     * Replaces the static session and returns whether a stored session could be loaded into it.
     */
    static boolean loginFacebook(Context env) {
        // facebook-session
        facebookSession = new FacebookSession(FACEBOOK_APP_ID);
        // load from store
        return FacebookSessionStore.loadSession(facebookSession, env);
    }

	/**
	 * Turns the toggle on and commits "twitter" = true at once. In Twitter auto-start mode the
	 * screen then closes.
	 */
	public void onTwitterLoggedIn() {
		twitterToggle.turnOn();
		prefsEditor.putBoolean("twitter", true).commit();

		if (autoStartTwitter) {
			finish();
		}
	}

	public void startFacebookShare() {
		new FacebookIdTask(this).execute(new String[0]);
	}
	
	public void startMixiShare() {
		new MixiIdTask(this).execute(new String[0]);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	try {
    		Logger.logInfo("onActivityResult", String.valueOf(requestCode) + "\n" + resultCode + "\n" + data.getDataString());
		} catch (Exception e) {
			
		}
        try {
            facebookSession.authorizeCallback(requestCode, resultCode, data);
        } catch(NullPointerException e) {
        	e.printStackTrace();
        	Toast.makeText(this.getBaseContext(), "NullPointerException", Toast.LENGTH_SHORT).show();
        	facebookToggle.turnOff();
        }
        
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	  Intent i = getIntent();
    	  // getExtras() must not be null, since containsKey and getBoolean are called on it
    	  // directly.
    	  Bundle b = i.getExtras();
    	  if(b.containsKey("message")){
    		  message = b.getString("message");
    	  }
    	  
    	  if (b.getBoolean("fromCamera", false)) {
    		  fromCamera = true;
    	  } else {
    		  fromCamera = false;
    	  }
    	  
    	  tracker = UserActionLogger.getInstance(this);
    	  if (fromCamera) {
    		  tracker.logAction("ボードカメラシェアする", "表示", null, null);    		  
    	  } else {
    		  tracker.logAction("ボードギャラリーシェアする", "表示", null, null);    		  
    	  }
    	  prefs = getSharedPreferences("socials", MODE_PRIVATE);
    	  prefsEditor = prefs.edit();
        if(i.hasExtra("autoStartFacebook") && (i.getBooleanExtra("autoStartFacebook", false) == true)) { 
          autoStartFacebook = true;
        }
        if(i.hasExtra("autoStartTwitter") && (i.getBooleanExtra("autoStartTwitter", false) == true)) { 
          // Auto-starting Twitter also commits "twitterAutostarted" = true at once.
          autoStartTwitter = true;
   		  prefsEditor.putBoolean("twitterAutostarted", true).commit();	    	
        }
        if(i.hasExtra("autoStartMixi") && (i.getBooleanExtra("autoStartMixi", false) == true)) { 
	          autoStartMixi = true;
	        }
        if(i.hasExtra("autoFinish")){
        	// finish() in onCreate skips onStart and onResume. That matters here because prefs
        	// would still be set, but the toggles used by onResume would be null.
        	finish();
        }
        else{
    	instance = this;
        // requestFeature has to run before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        if (autoStartFacebook || autoStartTwitter || autoStartMixi) {
            // The dummy layout must still contain toggle_1 to toggle_3, because the findViewById
            // results below are used without null checks.
            setContentView(R.layout.popup_dummy); 
        }
        else {
            setContentView(R.layout.popup);
        }
        
        //  mixi-session
        mixiSession = new MixiAuth(this , MIXI_APP_KEY, MIXI_APP_SECRET);

        // facebook-session
    	facebookSession = new FacebookSession(FACEBOOK_APP_ID);
        // load from store
        FacebookSessionStore.loadSession(facebookSession, this);
        
        facebookClickListener = new FacebookToggleListener(this);
        twitterClickListener = new TwitterToggleListener(this);
        mixiClickListener = new MixiToggleListener(this);
        facebookToggle = (CustomToggleButton) findViewById(R.id.toggle_1);
        twitterToggle = (CustomToggleButton) findViewById(R.id.toggle_2);
        mixiToggle =  (CustomToggleButton) findViewById(R.id.toggle_3);
        facebookToggle.setToggleClickListener( new FirstButtonClickListener(this));
        twitterToggle.setToggleClickListener( new SecondButtonClickListener(this));
        mixiToggle.setToggleClickListener( new ThirdButtonClickListener(this));

        // Facebook and mixi auto-start by calling their listeners directly. Twitter starts through
        // DelayedClickRunnable 500 ms later.
        if (autoStartFacebook) {
        	facebookClickListener.onClick(facebookToggle);
        }
        if (autoStartTwitter) {
        	Handler h = new Handler();
        	h.postDelayed(new DelayedClickRunnable(this),500);

        }
        if (autoStartMixi) {
        	mixiClickListener.onClick(mixiToggle);
        }
    }
    }


    @Override
    protected void onResume() {
    	super.onResume();
    	resumeCount++;

    	// Facebook and mixi toggles follow the preferences directly. A Twitter "on" goes through
    	// TwitterNameTask, while "off" is applied immediately.
    	if (prefs.getBoolean("facebook", false) == true) {
            facebookToggle.turnOn();
        }
        else {
            facebookToggle.turnOff();
        }

        if (prefs.getBoolean("twitter", false) == true) {
        	new TwitterNameTask(this).execute(new String[0]);
        }else {
            twitterToggle.turnOff();
        }

        if (prefs.getBoolean("mixi", false) == true) {
        	mixiToggle.turnOn();
        }else {
        	mixiToggle.turnOff();
        }

        if (resumeCount == 2) {
        	finish();
        }
    }
}
