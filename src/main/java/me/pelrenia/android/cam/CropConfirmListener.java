/*
 * Handles the crop OK button. It crops the shown image, writes it to imagePath and logs the tap as
 * camera or gallery. It then opens FavoriteInputActivity when source is favorite, or
 * CameraEditPhotoActivity otherwise, passing the saved path. The activity's shared resumed flag is
 * read and cleared, so a tap only acts while that flag is set.
 */
package me.pelrenia.android.cam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import me.pelrenia.android.FavoriteActivity;
import me.pelrenia.android.FavoriteInputActivity;

class CropConfirmListener implements View.OnClickListener {
  final CameraCropPhotoActivity activity;
  
  CropConfirmListener(CameraCropPhotoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View actionView) {
    // resumed works as a one-shot guard; once cleared, repeated taps are ignored until it is set
    // again.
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
      // Comparing against the literal first means a null source does not throw and falls to the
      // edit screen.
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
        // The favorite screen is started for a result, and request code 3 marks it in the crop
        // activity's result callback.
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
      // Only the path travels in the intents, so the cropped bitmap's pixels can be released here.
      croppedBitmap.recycle();
    }
  }
}
