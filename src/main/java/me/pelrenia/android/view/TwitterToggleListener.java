/*
 * Handles clicks on the Twitter toggle of a SharePopupBuilder popup: it flips the toggle and
 * commits the new state under "twitter". Switching it on also runs a TwitterSignInTask, which then
 * chooses between a signed-in toast and the sign-in activity.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.view.View;

class TwitterToggleListener implements View.OnClickListener {
	final SharePopupBuilder owner;
	
	private final Context context;
	
	TwitterToggleListener(SharePopupBuilder owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if (this.owner.twitterToggle.isChecked()) {
			this.owner.twitterToggle.turnOff();
			this.owner.prefsEditor.putBoolean("twitter", false).commit();
		} else {
			this.owner.twitterToggle.turnOn();
			this.owner.prefsEditor.putBoolean("twitter", true).commit();
			
			new TwitterSignInTask(this, this.context).execute(new Void[0]);
		}
	}
}
