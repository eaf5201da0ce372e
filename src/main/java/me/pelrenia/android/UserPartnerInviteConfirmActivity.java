/*
 * Confirmation screen shown after an invitation. Its OK button is handled by an
 * OpenBoardClickListener that receives this activity. onStart sets a 120-second analytics dispatch
 * period and starts activity tracking, and onStop ends it.
 */
package me.pelrenia.android;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

public class UserPartnerInviteConfirmActivity extends BaseActivity{

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_partner_invite_confirm);
		Button okButton = (Button) findViewById(R.id.okButton);
		// The listener is given this activity, so whatever it opens is launched from this screen.
		okButton.setOnClickListener(new OpenBoardClickListener(this));
	}
	
	@Override
    protected void onStart() {
       super.onStart();
       Log.v("GoogleAnalytics", "UserPartnerInviteConfirmActivity: onStart()");
       GAServiceManager.getInstance().setDispatchPeriod(120);
       EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    protected void onStop() {
       super.onStop();
       Log.v("GoogleAnalytics", "UserPartnerInviteConfirmActivity: onStop()");
       EasyTracker.getInstance().activityStop(this);
    }
}
