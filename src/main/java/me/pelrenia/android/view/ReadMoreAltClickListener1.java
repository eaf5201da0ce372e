/*
 * Click handler that first dismisses the owning TutorialPagerAdapter's dialog and then commits the
 * value 1 under the "read_more_page" preference key.
 */
package me.pelrenia.android.view;

import android.view.View;

import me.pelrenia.android.util.Preferences;

class ReadMoreAltClickListener1 implements View.OnClickListener {
	final TutorialPagerAdapter owner;
	
	ReadMoreAltClickListener1(TutorialPagerAdapter owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.dialog.dismiss();
		Preferences.commitInt(this.owner.context,
				"read_more_page",
				1);
	}
}
