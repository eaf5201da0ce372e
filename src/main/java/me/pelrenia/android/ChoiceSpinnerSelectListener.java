/*
 * Mirrors the spinner selection into ChoiceActivity.position and sets the previous and next arrows
 * to match. With one choice, position 0 first shows next, and the last-item check then hides it
 * again, leaving both hidden. With three choices, position 2 hides next and shows previous.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.AdapterView;

class ChoiceSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final ChoiceActivity activity;

	ChoiceSpinnerSelectListener(ChoiceActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.position = position;
		if (activity.position == 0) {
			activity.prevButton.setVisibility(View.INVISIBLE);
			activity.nextButton.setVisibility(View.VISIBLE);
		}

		if (activity.position == activity.choiceMap.size() - 1) {
			activity.nextButton.setVisibility(View.INVISIBLE);
			// Stops a single-item list from showing the previous arrow, since position 0 is also
			// the last item.
			if (activity.position > 0)
				activity.prevButton.setVisibility(View.VISIBLE);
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
