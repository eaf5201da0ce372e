/*
 * Opens the shop's mobile menu page in a browser through a view intent, using the detail
 * activity's shop JSON, and logs the click.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;

class MenuUrlClickListener implements android.view.View.OnClickListener {
  MenuUrlClickListener(final SearchDetailActivity activity) { 
    this.activity = activity;
  }

  public void onClick(final View v) {
    try {
      // If "url_mobile_menu" is missing, a JSONException is thrown and the click does nothing: no
      // log entry and no browser.
      final String menuUrlStr = activity.shopData.getString("url_mobile_menu");
      activity.logger.logAction("店舗詳細", "クリック", "メニュー", menuUrlStr);
      Intent browserIntent = new Intent(Intent.ACTION_VIEW);
      browserIntent.setData(Uri.parse(menuUrlStr));
      activity.startActivity(browserIntent);
    } catch (JSONException e) {
    }
  }

  private final SearchDetailActivity activity;
}
