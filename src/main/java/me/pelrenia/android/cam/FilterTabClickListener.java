/*
 * Switches the editor from filter mode to message mode by swapping the two tab backgrounds, hiding
 * the filter strip and showing the text field. The tracker events fire on every tap, even when
 * message mode is already active.
 */
package me.pelrenia.android.cam;

import android.view.View;

import me.pelrenia.android.R;

class FilterTabClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	FilterTabClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Camera mode logs one event, while gallery mode logs two.
		if (activity.isFromCamera) {
			activity.tracker.trackEvent("ボードカメラテキストタブ", "表示", null, null);
		} else {
			activity.tracker.trackEvent("ボードギャラリーフィルタ", "表示", null, null);
			activity.tracker.trackEvent("ボードギャラリーテキストタブ", "表示", null, null);
		}

		// Acts only from FILTER, so a repeated tap leaves the views as they are;
		// MessageTabClickListener reverses these changes.
		if (activity.editMode == EditMode.FILTER) {
			activity.tab1Button.setBackgroundResource(R.drawable.camera_bt_tab01_off);
			activity.tab2Button.setBackgroundResource(R.drawable.camera_bt_tab02_on);
			activity.filtersScroll.setVisibility(View.GONE);
			activity.messageEdit.setVisibility(View.VISIBLE);
			activity.editMode = EditMode.MESSAGE;
		}
	}
}
