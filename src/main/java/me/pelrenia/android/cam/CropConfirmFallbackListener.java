/*
 * Handles the crop OK button. It crops the shown image, saves it to imagePath and logs the choice
 * as camera or gallery. It then sends the saved path either to FavoriteInputActivity, when source
 * is favorite, or to CameraEditPhotoActivity otherwise. It reads and clears the activity's shared
 * resumed flag, so one tap runs the flow only once until that flag is set again.
 */
package me.pelrenia.android.cam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import me.pelrenia.android.FavoriteActivity;
import me.pelrenia.android.FavoriteInputActivity;

class CropConfirmFallbackListener implements View.OnClickListener {
  final CameraCropPhotoActivity activity;
  
  CropConfirmFallbackListener(CameraCropPhotoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    // Clearing resumed before any work makes later taps do nothing while this flow is under way.
    if (this.activity.resumed) {
      this.activity.resumed = false;
      Bitmap croppedBitmap = this.activity.cropBitmap(this.activity.croppedImage);
      this.activity.fileStore.saveBitmap(croppedBitmap, this.activity.imagePath);
      if (this.activity.fromCamera) {
        this.activity.dialogHelper.trackEvent("ボードカメラクロップ", "クリック", "OK", null);
      }
      else {
        this.activity.dialogHelper.trackEvent("ボードギャラリークロップ", "クリック", "OK", null);
      }
      Intent intent = new Intent();
      // Calling equals on the literal keeps a null source from throwing; null and every other
      // value go to the edit screen.
      if ("favorite".equals(this.activity.source)) {
        intent.setClass(this.activity, FavoriteInputActivity.class);
        intent.putExtra("imageUrl", this.activity.imagePath);
        intent.putExtra("category", FavoriteActivity.selectedCategory);
        intent.putExtra("isinsert", true);
        if (this.activity.fromCamera) {
          intent.putExtra("fromCamera", true);
        }
        else {
          intent.putExtra("fromgallery", true);
        }
        // Request code 3 is what the crop activity gets back in its result callback when the
        // favorite screen returns.
        this.activity.startActivityForResult(intent, 3);
      }
      else {
        intent.setClass(this.activity, CameraEditPhotoActivity.class);
        intent.putExtra("imageUrl", this.activity.imagePath);
        if (this.activity.fromCamera) {
          intent.putExtra("fromCamera", true);
        }
        else {
          intent.putExtra("fromgallery", true);
        }
        this.activity.startActivity(intent);
      }
      // The next screen receives only the file path, not this bitmap, so its pixels are released
      // here.
      croppedBitmap.recycle();
    }
  }
}
