/*
 * Handles the cancel button of the crop screen: it logs a cancel event labelled for camera or
 * gallery, finishes the current CameraCropPhotoActivity and starts a new one with the same type
 * extra.
 */
package me.pelrenia.android.cam;

import android.content.Intent;
import android.view.View;

import me.pelrenia.android.BoardActivity;

/**
 * Cancels the crop and reopens the crop screen for the same source. The camera path reopens only
 * when BoardActivity.isExternalStorageAvailable(true) allows it.
 */
class CropCancelListener implements View.OnClickListener {
  final CameraCropPhotoActivity activity;
  
  CropCancelListener(CameraCropPhotoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    // The event label follows the fromCamera field, while the screen reopened below follows the
    // intent's type extra.
    if (this.activity.fromCamera) {
      this.activity.dialogHelper.trackEvent("ボードカメラクロップ", "クリック", "キャンセル", null);
    }
    else {
      this.activity.dialogHelper.trackEvent("ボードギャラリークロップ", "クリック", "キャンセル", null);
    }
    // finish only schedules the close, so the lines below still run and the new crop screen takes
    // this one's place.
    this.activity.finish();
    String type = this.activity.getIntent().getStringExtra("type");
    // The type extra must be present, or equals throws; any value other than gallery takes the
    // camera branch.
    if (type.equals("gallery")) {
      Intent galleryIntent = new Intent(this.activity, CameraCropPhotoActivity.class);
      galleryIntent.putExtra("type", "gallery");
      this.activity.startActivity(galleryIntent);
    }
    else if (BoardActivity.isExternalStorageAvailable(true)) {
      Intent cameraIntent = new Intent(this.activity, CameraCropPhotoActivity.class);
      cameraIntent.putExtra("type", "camera");
      this.activity.startActivity(cameraIntent);
    }

  }
}
