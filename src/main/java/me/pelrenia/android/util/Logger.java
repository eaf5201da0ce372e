/*
 * Static logging facade in which only debug messages reach android.util.Log; the other methods
 * accept their arguments and do nothing.
 */
package me.pelrenia.android.util;

import android.util.Log;

public class Logger {

  public static void logException(String tag, Exception ex) {
  }

  public static void logExceptionWithMessage(String tag, String msg, Exception ex) {
  }

  public static void logDebug(String tag, String msg) {
    // Writes at debug priority; the other levels and the exception methods have empty bodies, so
    // their calls produce no output.
    Log.d(tag, msg);
  }

  public static void logError(String tag, String msg) {
  }

  public static void logInfo(String tag, String msg) {
  }

  public static void logVerbose(String tag, String msg) {
  }

  public static void logWarning(String tag, String msg) {
  }
}
