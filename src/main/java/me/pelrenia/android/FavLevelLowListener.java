/*
 * Handles the low choice in a gallery item's level panel. It repaints that item's toggle button
 * with the low-selected icon, hides the panel and stores Low at the item's index in answerLevels.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import me.pelrenia.android.model.AnswerLevel;

class FavLevelLowListener implements View.OnClickListener {

	/**
	 * The item's toggle button that gets repainted; the tapped level button is the parameter and
	 * goes unused.
	 */
	private final View view;
	private final RelativeLayout panel;
	private final int index;
	final FavToggleListener parent;
	
	FavLevelLowListener(FavToggleListener parent, View view, RelativeLayout panel, int index) {
		this.parent = parent;
		this.view = view;
		this.panel = panel;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		((Button) this.view).setBackgroundDrawable(parent.outer.context.getResources().
				getDrawable(R.drawable.icon_fav01_l_selected));
		panel.setVisibility(View.INVISIBLE);
		parent.outer.activity.answerLevels[index] = AnswerLevel.HUGGDataMessageQAAnswerLevelLow;
	}
}
