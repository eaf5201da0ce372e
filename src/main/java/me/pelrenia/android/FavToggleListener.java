/*
 * Toggles a gallery item's level panel. It points the four shared level buttons at listeners built
 * for this item's button, panel and index, so the next level tap applies to the item toggled most
 * recently.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

class FavToggleListener implements View.OnClickListener {

	private final RelativeLayout panel;
	private final int index;
	final ChoiceGalleryAdapter outer;
	
	FavToggleListener(ChoiceGalleryAdapter outer, RelativeLayout panel, int index) {
		this.outer = outer;
		this.panel = panel;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		// isShown also needs every ancestor visible, so a panel set VISIBLE inside a hidden parent
		// counts as hidden and is set VISIBLE again.
		if (panel.isShown()) {
			panel.setVisibility(View.INVISIBLE);
		} else {
			panel.setVisibility(View.VISIBLE);
		}
		((Button) outer.activity.findViewById(R.id.btn_fav0)).setOnClickListener(new FavLevelUnansweredListener(this, 
				view, panel, index));
		((Button) outer.activity.findViewById(R.id.btn_fav01)).setOnClickListener(new FavLevelLowListener(this, 
				view, panel, index));
		((Button) outer.activity.findViewById(R.id.btn_fav02)).setOnClickListener(new FavLevelMidiumListener(this, 
				view, panel, index));
		((Button) outer.activity.findViewById(R.id.btn_fav03)).setOnClickListener(new FavLevelHighListener(this, 
				view, panel, index));
	}

}
