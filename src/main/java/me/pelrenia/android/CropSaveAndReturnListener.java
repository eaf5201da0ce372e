package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class CropSaveAndReturnListener implements View.OnClickListener {
	
	final ProfileAvatarCropPhotoActivity activity;

	CropSaveAndReturnListener(ProfileAvatarCropPhotoActivity paramProfileAvatarCropPhotoActivity) {
		activity = paramProfileAvatarCropPhotoActivity;
	}

	/**
	 * Same save as CropSaveListener, but the OK button is not disabled here.
	 */
	public void onClick(View paramView) {
		Toast.makeText(activity.getBaseContext(), "保存中です。", 0)
				.show();
		Bitmap localBitmap = this.activity
				.getCroppedBitmap(this.activity.cropView);
		this.activity.photoStore.saveBitmap(localBitmap,
				this.activity.imagePath);
		// Freed once it is written; it must not be used afterwards.
		localBitmap.recycle();
		Intent localIntent = new Intent();
		localIntent.putExtra("path", this.activity.imagePath);
		// -1 is RESULT_OK with the path. The parent receives it when this screen is embedded.
		if (this.activity.getParent() == null)
			this.activity.setResult(-1, localIntent);
		else
			this.activity.getParent().setResult(-1, localIntent);
		this.activity.finish();
	}
}
