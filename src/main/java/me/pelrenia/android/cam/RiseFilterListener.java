/*
 * Logs the Rise filter tap as camera or gallery, then shows in photoView the applyRise version of
 * originalBitmap.
 */
package me.pelrenia.android.cam;

import android.view.View;

import me.pelrenia.android.camera.curves.ImageFilters;

class RiseFilterListener implements View.OnClickListener {
  final CameraEditPhotoActivity activity;
  
  RiseFilterListener(CameraEditPhotoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (this.activity.isFromCamera) {
      this.activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "Rise", null);
    }
    else {
      this.activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "Rise", null);
    }
    // The filtered bitmap is built only once and kept in filterBitmap1, so later taps only display
    // it and do not redo the work.
    if (this.activity.filterBitmap1 == null) {
      this.activity.filterBitmap1 = ImageFilters.applyRise(this.activity, this.activity.originalBitmap);
    }
    this.activity.photoView.setImageBitmap(this.activity.filterBitmap1);
  }
}
