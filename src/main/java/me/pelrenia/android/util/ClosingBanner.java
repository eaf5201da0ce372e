/*
 * Clears and hides a banner layout shortly after announcing that it will close. Each constructor
 * call stores the new object in the static instance and creates a Handler on the calling thread's
 * looper. closeAfterDelay posts this object to that handler, and run then empties and hides the
 * layout and resets closing. The flags and the layout are read through instance, so they belong to
 * the most recently constructed banner.
 */
package me.pelrenia.android.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

public class ClosingBanner implements Runnable {
  public static ClosingBanner instance = null;
  
  private boolean visible = true;
  
  private Context context;
  
  private LinearLayout container;
  
  private boolean active = false;
  
  private boolean closing = false;
  
  private boolean dismissed = false;
  
  private Handler handler = null;
  
  public ClosingBanner(Context hostContext, LinearLayout bannerLayout, boolean initiallyVisible) {
    this.context = hostContext;
    this.container = bannerLayout;
    this.visible = initiallyVisible;
    instance = this;
    this.handler = new Handler();
  }
  
  public void closeAfterDelay() {
    showMessage("Closing in 10 seconds", 2, false);
    instance.active = false;
    instance.closing = true;
    // 11000 ms is one second past the 10 seconds announced in the message.
    this.handler.postDelayed(this, 11000L);
  }
  
  public boolean getDismissed() {
    return this.dismissed;
  }
  
  @Override
  public void run() {
    try {
      instance.container.removeAllViews();
      instance.container.setVisibility(View.GONE);
    } catch (Exception exception) {} 
    instance.closing = false;
  }
  
  public void setDismissed(boolean isDismissed) {
    this.dismissed = isDismissed;
  }
  
  public void showMessage(String message, int duration, boolean flag) {}
}
