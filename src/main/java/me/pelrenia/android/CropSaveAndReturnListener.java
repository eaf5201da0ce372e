/*
 * Saves the cropped avatar image and returns its path to the screen that started cropping. The
 * bitmap is cut from cropView, written to imagePath by photoStore and recycled. The path is then
 * set as a RESULT_OK result before the activity finishes.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class CropSaveAndReturnListener implements View.OnClickListener {
	
	final ProfileAvatarCropPhotoActivity activity;

	CropSaveAndReturnListener(ProfileAvatarCropPhotoActivity cropActivity) {
		activity = cropActivity;
	}

	public void onClick(View view) {
		Toast.makeText(activity.getBaseContext(), "保存中です。", Toast.LENGTH_SHORT)
				.show();
		Bitmap croppedBitmap = this.activity
				.getCroppedBitmap(this.activity.cropView);
		this.activity.photoStore.saveBitmap(croppedBitmap,
				this.activity.imagePath);
		// Recycling frees the pixel memory, so the bitmap must not be used after this line.
		croppedBitmap.recycle();
		Intent intent = new Intent();
		intent.putExtra("path", this.activity.imagePath);
		// The parent receives the result when this screen is embedded.
		if (this.activity.getParent() == null)
			this.activity.setResult(Activity.RESULT_OK, intent);
		else
			this.activity.getParent().setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
