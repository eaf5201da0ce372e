/*
 * Shows the shop's coordinates in a map app through a geo URI intent, after logging a "view map"
 * click from the shop detail screen.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapViewClickListener implements android.view.View.OnClickListener {
  MapViewClickListener(final SearchDetailActivity activity) { 
    this.activity = activity;
  }

  public void onClick(final View v) {
    activity.logger.logAction("店舗詳細", "クリック", "地図を見る", null);
    // This uses the same geo query form as MapClickListener; only the logged action label differs.
    final Uri geo = Uri.parse("geo:0,0?q=" + 
            activity.latitude + "," + activity.longitude);
    final Intent mapIntent = new Intent(Intent.ACTION_VIEW, geo);
    activity.startActivity(mapIntent);
  }

  private final SearchDetailActivity activity;
}
