/*
 * Opens the URL text of a TextView through an ACTION_VIEW intent, after logging the click together
 * with that URL.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

class UrlClickListener implements android.view.View.OnClickListener {
  UrlClickListener(final SearchDetailActivity activity, final TextView urlView) {
    this.activity = activity;
    this.urlView = urlView;
  }

  /**
   * Opens the shop page whose URL the row shows in a browser.
   */
  public void onClick(final View v) {
    // The text is read at click time, so any change to the view after construction is picked up.
    final String pageUrlStr = urlView.getText().toString();
    activity.logger.logAction("店舗詳細", "クリック", "店舗ページ", pageUrlStr);
    final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
    browserIntent.setData(Uri.parse(pageUrlStr));
    activity.startActivity(browserIntent);
  }

  private final SearchDetailActivity activity;
  private final TextView urlView;
}
