/*
 * Logs the X-ProII filter tap as camera or gallery and shows the vignette version of
 * originalBitmap in photoView.
 */
package me.pelrenia.android.cam;

import android.view.View;

import me.pelrenia.android.camera.curves.ImageFilters;

/**
 * Shows the X-ProII filter. The applyVignette result is cached in filterBitmap5 and reused on later
 * taps.
 */
class XProIIFilterListener implements View.OnClickListener {
  final CameraEditPhotoActivity activity;
  
  XProIIFilterListener(CameraEditPhotoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (this.activity.isFromCamera) {
      this.activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "X-ProII", null);
    }
    else {
      this.activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "X-ProII", null);
    }
    // The null check is the only cache test, so setting filterBitmap5 back to null makes the next
    // tap rebuild it from originalBitmap.
    if (this.activity.filterBitmap5 == null) {
      this.activity.filterBitmap5 = ImageFilters.applyVignette(this.activity, this.activity.originalBitmap);
    }
    this.activity.photoView.setImageBitmap(this.activity.filterBitmap5);
  }
}
