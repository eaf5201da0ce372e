package me.pelrenia.android.util;

/**
 * Keyboard Listener
 *
 */

public interface KeyboardListener {

  /**
   * Visibility changed
   * @param shown
   */

  void onVisibilityChanged(boolean shown);
}
