/*
 * On a tap on a plus menu item, launches CameraCropPhotoActivity with type "plus_menu" and the
 * tapped item's photo path as extras.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.pelrenia.android.cam.CameraCropPhotoActivity;

/**
 * プラスメニュー項目クリックリスナー
 */
class PlusMenuItemClickListener implements AdapterView.OnItemClickListener {

	final BoardActivity activity;

	PlusMenuItemClickListener(BoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
		Intent intent = new Intent(BoardActivity.activityRef.get(), CameraCropPhotoActivity.class);
		intent.putExtra("type", "plus_menu");
		// pos indexes photoPaths directly, so that list must follow the menu's item order.
		intent.putExtra("image_path", (String) this.activity.photoPaths.get(pos));
		// The activity is read from activityRef again rather than from the stored field; if get()
		// returns null, this line throws NullPointerException.
		BoardActivity.activityRef.get().startActivity(intent);
	}
}
