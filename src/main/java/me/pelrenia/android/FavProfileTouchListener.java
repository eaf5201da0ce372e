/*
 * Gives the ribbon button press feedback by hand. Touch down shows the pressed image; touch up
 * restores the normal image and opens ProfileActivity sliding in from the top.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class FavProfileTouchListener implements View.OnTouchListener {

	final FavoriteActivity activity;
	
	FavProfileTouchListener(FavoriteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if ( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {	
			activity.ribbonButton.setImageResource(R.drawable.header_viewprof_press);
		}
		else if ( motionEvent.getAction() == MotionEvent.ACTION_UP ) {
			activity.ribbonButton.setImageResource(R.drawable.header_viewprof_out);
			Intent ProfIntent = new Intent(activity, ProfileActivity.class);
			activity.startActivity(ProfIntent);
			activity.overridePendingTransition(R.anim.slide_in_top, R.anim.no_animation);
			
			return true;
		}
		// Only touch up is reported as consumed; every other action returns false.
		return false;
	}
}
