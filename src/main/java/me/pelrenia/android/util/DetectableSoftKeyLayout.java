/*
 * Reports on every measure pass whether the soft keyboard appears to be open, by comparing the
 * height the layout is offered with the screen height minus the window's visible top. The result
 * goes to a KeyboardListener set through setListener.
 */
package me.pelrenia.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Detectable soft key layout
 *
 */

public class DetectableSoftKeyLayout extends LinearLayout {

  /**
   * Constructor
   *
   * @param context
   */

  public DetectableSoftKeyLayout(Context context) {
    super(context);
  }

  /**
   * Constructor
   *
   * @param context
   * @param attributeSet
   */

  public DetectableSoftKeyLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }


  /**
   * May be null; measuring then reports nothing.
   */
  private KeyboardListener listener;

  public void setListener(KeyboardListener listener) {
    this.listener = listener;
  }

  /**
   * Keyboard determinator
   *
   * @param i
   * @param heightMeasureSpec
   */

  @Override
  protected void onMeasure(int i, int heightMeasureSpec) {

    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    // The view must be created with an Activity context, or this cast fails.
    Activity activity = (Activity) getContext();
    Rect rect = new Rect();
    if (activity.getWindow() != null) {
      activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
      int status = rect.top;
      int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
      // A gap above 100 pixels counts as keyboard shown. For example, a 1920 screen with top 72
      // and an offered height of 1000 gives 848, so it is shown. The listener is called on each
      // pass, not only when the state changes.
      int diff = screenHeight - status - height;
      if (listener != null) {
        listener.onVisibilityChanged(diff > 100);
      }
    }
    // Runs last so the normal LinearLayout measurement still sets the measured size.
    super.onMeasure(i, heightMeasureSpec);
  }

}
