/*
 * Opens the phone dialer with the shop's "tel" value from the detail activity's shop JSON, after
 * logging the call click.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;

class DialClickListener implements android.view.View.OnClickListener {
  DialClickListener(final SearchDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(final View v) {
    Intent callIntent = new Intent(Intent.ACTION_DIAL);
    try {
      // If "tel" is missing, a JSONException is thrown and the click does nothing.
      String tel = activity.shopData.getString("tel");
      tel = "tel:" + tel;
      activity.logger.logAction("店舗詳細", "クリック", "お店に電話する", null);
      // ACTION_DIAL only fills in the dialer; the user still has to place the call.
      callIntent.setAction(Intent.ACTION_DIAL);
      callIntent.setData(Uri.parse(tel));
      activity.startActivity(callIntent);
    } catch (JSONException e) {
    }
  }

  private final SearchDetailActivity activity;
}
