/*
 * Runs the title screen on the splash layout. Each onStart schedules StartUp02Runnable after 3
 * seconds while stage is still StartUp01, and ImageBlinkRunnable after 0.5 seconds. onStop removes
 * all pending posts. The three listener fields hold the step handlers StartUp03Listener,
 * StartUp04Listener and BoardOpenListener, each built with this activity.
 */
package me.pelrenia.android;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class StartUpActivity extends BaseActivity {
	Handler handler = null;
	StartUpStep stage = StartUpStep.StartUp01;
	boolean titleVisible;
	
	ImageView titleImageView;
	ImageButton startButton;
	
	View.OnClickListener firstClickListener = new StartUp03Listener(this); 
	View.OnClickListener secondClickListener = new StartUp04Listener(this);
	View.OnClickListener thirdClickListener = new BoardOpenListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        
        titleVisible = true;
        titleImageView = (ImageView)findViewById(R.id.titleImageView);
	}
	
    @Override
    public void onStart(){
    	super.onStart();
    	// A new Handler each start. The stage check means coming back after step one does not
    	// schedule step two again.
    	this.handler = new Handler();
    	if (stage == StartUpStep.StartUp01)
    		handler.postDelayed(new StartUp02Runnable(this), 3000);
    	handler.postDelayed(new ImageBlinkRunnable(this), 500);
    }

    @Override
    public void onStop(){
    	if (handler != null)
    		handler.removeCallbacksAndMessages(null);
    	super.onStop();
    }
}
