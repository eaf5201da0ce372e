/*
 * Click listener for the re-invite screen that ignores every click; its stored activity is never
 * read.
 */
package me.pelrenia.android;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final UserPartnerReInviteActivity_ activity;
	
	NoOpClickListener(UserPartnerReInviteActivity_ activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
	}

}
