package me.pelrenia.android.util;

/**
 * Tick callback
 */
public interface TickCallback {

  /**
   * Called on tick
   */

  public void onTick();
}
