/*
 * Keeps ChoiceActivity.position in step with the Gallery selection and shows the previous and next
 * arrows only where a neighbour exists. For example, with three choices position 1 shows both
 * arrows and position 2 hides next. With a single choice both arrows are hidden.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.AdapterView;

class ChoiceGallerySelectListener implements AdapterView.OnItemSelectedListener {
	final ChoiceActivity activity;

	ChoiceGallerySelectListener(ChoiceActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position is shared activity state that other code reads as the current choice.
		activity.position = position;
		if (activity.position == 0) {
			activity.prevButton.setVisibility(View.INVISIBLE);
		} else {
			activity.prevButton.setVisibility(View.VISIBLE);
		}

		if (activity.position == activity.choiceMap.size() - 1) {
			activity.nextButton.setVisibility(View.INVISIBLE);
		} else {
			activity.nextButton.setVisibility(View.VISIBLE);
		}

		if (activity.position > 0 &&
				activity.position < activity.choiceMap.size() - 1) {
			activity.nextButton.setVisibility(View.VISIBLE);
			activity.prevButton.setVisibility(View.VISIBLE);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
