package me.pelrenia.android.util;

/**
 * Int value callback
 */
public interface IntCallback {

  /**
   * Called when the value is retrieved
   * @param value
   */

  void onValue(int value);
}
