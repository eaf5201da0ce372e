/*
 * Switches the editor back from message mode to filter mode by restoring the tab backgrounds,
 * showing filtersContent and filtersScroll and hiding the text field. Taps made while already in
 * filter mode do nothing, and unlike the other handlers it logs no event.
 */
package me.pelrenia.android.cam;

import android.view.View;

import me.pelrenia.android.R;

class MessageTabClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	MessageTabClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.editMode == EditMode.MESSAGE) {
			activity.tab1Button.setBackgroundResource(R.drawable.camera_bt_tab01_on);
			activity.tab2Button.setBackgroundResource(R.drawable.camera_bt_tab02_off);
			activity.filtersContent.setVisibility(View.VISIBLE);
			activity.filtersScroll.setVisibility(View.VISIBLE);
			activity.messageEdit.setVisibility(View.GONE);
			activity.editMode = EditMode.FILTER;

		}
	}
}
