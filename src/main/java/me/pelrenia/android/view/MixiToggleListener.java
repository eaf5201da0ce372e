/*
 * Handles clicks on the Mixi toggle of a SharePopupBuilder popup: it flips the toggle and commits
 * the new state under "mixi". Switching it on builds a MixiAuth for the context and either shows
 * its login or a signed-in toast.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import me.pelrenia.android.camera.mixi.MixiAuth;

class MixiToggleListener implements View.OnClickListener {
	final SharePopupBuilder owner;
	
	private final Context context;
	
	MixiToggleListener(SharePopupBuilder owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if (this.owner.mixiToggle.isChecked()) {
			this.owner.mixiToggle.turnOff();
			this.owner.prefsEditor.putBoolean("mixi", false).commit();
		} else {
			this.owner.mixiToggle.turnOn();
			// True is committed before the login check, so the preference stays on whether or not
			// login completes.
			this.owner.prefsEditor.putBoolean("mixi", true).commit();
			
			final MixiAuth mixi = new MixiAuth(this.context, "YOUR_MIXI_CONSUMER_KEY", "YOUR_MIXI_CONSUMER_SECRET");
			final boolean loggedIn = mixi.isLoggedIn(); 
			if (!loggedIn) {
				mixi.showLogin();
			} else {
				Toast.makeText(context, "You are signed to Mixi!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
