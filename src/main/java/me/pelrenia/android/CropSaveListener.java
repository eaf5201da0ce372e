package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class CropSaveListener implements View.OnClickListener {
	
	final ProfileAvatarCropPhotoActivity activity;

	CropSaveListener(ProfileAvatarCropPhotoActivity paramProfileAvatarCropPhotoActivity) {
		activity = paramProfileAvatarCropPhotoActivity;
	}

	public void onClick(View paramView) {
		// Disabled first so a second tap can't start another save.
		activity.findViewById(R.id.btn_camera_ok)
				.setClickable(false);
		Toast.makeText(activity.getBaseContext(),
				"保存中です。", 0).show();
		Bitmap localBitmap = this.activity.getCroppedBitmap(this.activity.cropView);
		this.activity.photoStore.saveBitmap(localBitmap,
				this.activity.imagePath);
		// The bitmap is freed once it is written and must not be used after this.
		localBitmap.recycle();
		Intent localIntent = new Intent();
		localIntent.putExtra("path", this.activity.imagePath);
		// -1 is RESULT_OK with the saved path. It goes to the parent when this screen is embedded.
		if (this.activity.getParent() == null)
			activity.setResult(-1, localIntent);
		else
			activity.getParent().setResult(-1,
					localIntent);
		this.activity.finish();
	}
}
