/*
 * Shows the shop's coordinates from the detail activity in a map app through a geo URI intent,
 * after logging the map click.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapClickListener implements android.view.View.OnClickListener {
  MapClickListener(final SearchDetailActivity activity) { 
    this.activity = activity;
  }

  public void onClick(final View v) {
    activity.logger.logAction("店舗詳細", "クリック", "地図", null);
    // In the form "geo:0,0?q=lat,lng" the coordinates travel in the query, so the map looks up
    // that point instead of centring on 0,0.
    final Uri geo = Uri.parse("geo:0,0?q=" + 
        activity.latitude + "," + activity.longitude);
    final Intent mapIntent = new Intent(Intent.ACTION_VIEW, geo);
    activity.startActivity(mapIntent);
  }

  private final SearchDetailActivity activity;
}
