/*
 * Handles clicks on the Facebook toggle of a SharePopupBuilder popup: it flips the toggle and
 * commits the new state under "facebook" through the builder's shared editor. Switching it on
 * starts the session's authorize flow with a FacebookLoginHandler when there is no login, and
 * otherwise shows a toast.
 */
package me.pelrenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class FacebookToggleListener implements View.OnClickListener {
	final SharePopupBuilder owner;
	
	private final Context context;
	
	FacebookToggleListener(SharePopupBuilder owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if (this.owner.facebookToggle.isChecked()) {
			this.owner.facebookToggle.turnOff();
			this.owner.prefsEditor.putBoolean("facebook", false).commit();
		} else {
			this.owner.facebookToggle.turnOn();
			
			if (!this.owner.facebookSession.isLoggedIn()) {
				// True is committed before authorization starts, so the preference stays on even
				// if login never completes.
				this.owner.prefsEditor.putBoolean("facebook", true).commit();
				// The context must be an Activity, because this cast throws ClassCastException for
				// any other context.
				this.owner.facebookSession.authorize((Activity) context,
						this.owner.permissions,
						new FacebookLoginHandler(this.owner));
			} else {
				this.owner.prefsEditor.putBoolean("facebook", true).commit();
				Toast.makeText(this.context, "You are signed to Facebook!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
