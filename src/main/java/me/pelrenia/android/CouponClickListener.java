/*
 * Opens the shop's mobile coupon page in a browser through a view intent, using the detail
 * activity's shop JSON, and logs the click first.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;

class CouponClickListener implements android.view.View.OnClickListener {
  CouponClickListener(final SearchDetailActivity activity) { 
    this.activity = activity;
  }

  public void onClick(final View v) {
    try {
      // If the "url_mobile_coupon" key is missing, a JSONException is thrown and the click is
      // ignored: nothing is logged and no browser starts.
      final String couponUrlStr = activity.shopData.getString("url_mobile_coupon");
      activity.logger.logAction("店舗詳細", "クリック", "クーポン", couponUrlStr);
      final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
      browserIntent.setData(Uri.parse(couponUrlStr));
      activity.startActivity(browserIntent);
    } catch (JSONException e) {
    }
  }

  private final SearchDetailActivity activity;
}
