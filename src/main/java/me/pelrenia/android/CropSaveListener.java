/*
 * Saves the cropped avatar image to imagePath and finishes with the path as an OK result. The
 * steps match CropSaveAndReturnListener, except that the confirm button is disabled first.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class CropSaveListener implements View.OnClickListener {
	
	final ProfileAvatarCropPhotoActivity activity;

	CropSaveListener(ProfileAvatarCropPhotoActivity cropActivity) {
		activity = cropActivity;
	}

	public void onClick(View view) {
		// Disabling btn_camera_ok first keeps further taps from starting a second save while this
		// one runs.
		activity.findViewById(R.id.btn_camera_ok)
				.setClickable(false);
		Toast.makeText(activity.getBaseContext(),
				"保存中です。", Toast.LENGTH_SHORT).show();
		Bitmap croppedBitmap = this.activity.getCroppedBitmap(this.activity.cropView);
		this.activity.photoStore.saveBitmap(croppedBitmap,
				this.activity.imagePath);
		// The bitmap is recycled only after saveBitmap returns; it must not be used past this
		// point.
		croppedBitmap.recycle();
		Intent intent = new Intent();
		intent.putExtra("path", this.activity.imagePath);
		// The result with the saved path goes to the parent when this screen is embedded.
		if (this.activity.getParent() == null)
			activity.setResult(Activity.RESULT_OK, intent);
		else
			activity.getParent().setResult(Activity.RESULT_OK,
					intent);
		this.activity.finish();
	}
}
