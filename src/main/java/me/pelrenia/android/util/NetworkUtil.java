package me.pelrenia.android.util;

import android.content.Context;

/**
 * Connectivity checks under the names the screens call. All three give the same answer as
 * DeviceInfo.isNetworkConnected: true when the active network is connected.
 */
public class NetworkUtil {

  public static boolean isConnected(Context context) {
    return DeviceInfo.isNetworkConnected(context);
  }

  public static boolean isOnline(Context context) {
    return DeviceInfo.isNetworkConnected(context);
  }

  public static boolean isNetworkAvailable(Context context) {
    return DeviceInfo.isNetworkConnected(context);
  }
}
