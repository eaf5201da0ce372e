/*
 * Opens or closes the flash menu. On devices without a camera flash, it instead shows a toast and
 * disables the flash button.
 */
package me.pelrenia.android;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class FlashToggleListener implements View.OnClickListener {
	final CameraActivity activity;
	private final RelativeLayout flashMenu;

	FlashToggleListener(CameraActivity activity, RelativeLayout flashMenu) {
		this.activity = activity;
		this.flashMenu = flashMenu;
	}

	@Override
	public void onClick(View v) {
		PackageManager pm = activity.getPackageManager();
		if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			Toast.makeText(activity, activity.getString(R.string.camera_flash_not_supported), Toast.LENGTH_SHORT).show();
			activity.flashButton.setEnabled(false);
		}
		else {
			// isShown is true only when the menu and all of its ancestors are visible, so a hidden
			// parent makes a tap open the menu.
			if (flashMenu.isShown()) {
				flashMenu.setVisibility(View.INVISIBLE);
			}
			else {
				flashMenu.setVisibility(View.VISIBLE);
				// Asks the parent to recompute the transparent region over the preview surface,
				// because the menu now covers part of it.
				flashMenu.getParent().requestTransparentRegion(activity.previewView);
			}
		}
	}
}
