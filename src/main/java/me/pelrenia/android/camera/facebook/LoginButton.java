/*
 * Image button that logs into or out of a FacebookSession. setup or setupWithPermissions must be
 * called after construction: it stores the activity, session and permissions, shows the logout or
 * login image according to the session's current state, registers one AuthCallbacks object as both
 * login and logout listener with FacebookUtils, and installs the click listener.
 */
package me.pelrenia.android.camera.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageButton;

import me.pelrenia.android.R;

/**
 * Facebookログインボタン。
 */
public class LoginButton extends ImageButton  {
	String[] permissions;
	Activity activity;
    FacebookSession session;
    Handler handler;
    private AuthCallbacks listener = new AuthCallbacks(this);
    
    public LoginButton(Context context, AttributeSet as) {
    	super(context, as);
    }
    
    public LoginButton(Context context) {
    	super(context);
    }
    
    public LoginButton(Context context, AttributeSet as, int num) {
    	super(context, as, num);
    }
    
    public void setup(Activity a, FacebookSession s) {
    	setupWithPermissions(a, s, new String[]{});
    }
    
    public void setupWithPermissions(Activity a, FacebookSession s, String[] p) {
    	activity = a;
    	session = s;
    	permissions = p;
    	// A Handler created this way binds to the calling thread's looper, so setup should run on
    	// the UI thread.
    	handler = new Handler();
    	setBackgroundColor(Color.TRANSPARENT);
    	setAdjustViewBounds(true);
    	
    	setImageResource(s.isLoggedIn() ? R.drawable.logout_button : R.drawable.login_button);
    	drawableStateChanged();
    	
    	FacebookUtils.registerLoginListener((LoginListener)listener);
    	FacebookUtils.registerLogoutListener((LogoutListener)listener);
    	
    	this.setOnClickListener(new LoginClickListener(this));
    }
}
