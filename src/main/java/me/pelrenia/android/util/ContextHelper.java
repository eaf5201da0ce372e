package me.pelrenia.android.util;

import android.content.Context;

/**
 * ContextHelper utility
 *
 */

public class ContextHelper {

  /**
   * No-op reporter
   * @param context
   * @param eventName
   */

  public static void reportEvent(Context context, String eventName) {
  }
}
