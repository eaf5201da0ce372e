/*
 * Logs the Nashville filter tap as camera or gallery, then shows in photoView the applyBoost
 * version of originalBitmap.
 */
package me.pelrenia.android.cam;

import android.view.View;

import me.pelrenia.android.camera.curves.ImageFilters;

class NashvilleFilterListener implements View.OnClickListener {
  final CameraEditPhotoActivity activity;
  
  NashvilleFilterListener(CameraEditPhotoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (this.activity.isFromCamera) {
      this.activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "Nashville", null);
    }
    else {
      this.activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "Nashville", null);
    }
    // The filtered bitmap is built only once and kept in filterBitmap3, so later taps only display
    // it and do not redo the work.
    if (this.activity.filterBitmap3 == null) {
      this.activity.filterBitmap3 = ImageFilters.applyBoost(this.activity.originalBitmap);
    }
    this.activity.photoView.setImageBitmap(this.activity.filterBitmap3);
  }
}
