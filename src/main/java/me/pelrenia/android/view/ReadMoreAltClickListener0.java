/*
 * Click handler for the tutorial adapter's dialog. A click closes the dialog and commits 0 under
 * the read_more_page preference.
 */
package me.pelrenia.android.view;

import android.view.View;

import me.pelrenia.android.util.Preferences;

class ReadMoreAltClickListener0 implements View.OnClickListener {
	final TutorialPagerAdapter owner;
	
	ReadMoreAltClickListener0(TutorialPagerAdapter owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.dialog.dismiss();
		Preferences.commitInt(this.owner.context,
				"read_more_page",
				0);
	}
}
