/*
 * Click handler that starts ProfileActivity using the context held by the owning
 * TutorialPagerAdapter. Nothing else on the adapter changes.
 */
package me.pelrenia.android.view;

import android.content.Intent;
import android.view.View;

import me.pelrenia.android.ProfileActivity;

class OpenProfileListener implements View.OnClickListener {
	final TutorialPagerAdapter owner;
	
	OpenProfileListener(TutorialPagerAdapter owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent profileIntent = new Intent(this.owner.context, ProfileActivity.class);
		this.owner.context.startActivity(profileIntent);
	}
}
