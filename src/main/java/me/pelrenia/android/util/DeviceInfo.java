/*
 * Static helpers that query the device. They look up a non-loopback address, the connection state,
 * the app version, the default display and a storage directory that is computed once and kept in a
 * static field for all later callers.
 */
package me.pelrenia.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device information
 *
 */
public class DeviceInfo {

  /**
   * Returns the first address of any network interface that is not 127.0.0.1 or 0.0.0.0,
   * or an empty string.
   */
  public static String getLocalIpAddress() throws SocketException {
    // Returns the first address whose text differs from the two literals. Any other address,
    // including an IPv6 one, is accepted; with no such address the result is "".
    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
      for (Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
        InetAddress inetAddress = enumIpAddr.nextElement();
        String hostAddress = inetAddress.getHostAddress();
        if (!("127.0.0.1".equals(hostAddress) || "0.0.0.0".equals(hostAddress))) {
          return hostAddress;
        }
      }
    }
    return "";
  }

  /**
   * Returns whether the model is a special case
   * @param context
   * @return flag
   */

  public static boolean isSpecialModel(Context context) {
    // Exact, case-sensitive match on the model string; context is not used.
    return Build.MODEL.equals("N-08D");
  }


  /**
   * Returns whether the network is connected
   * @param context
   * @return connected
   */

  public static boolean isNetworkConnected(Context context) {


    boolean isNetworkConnected = false;


    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // A missing active network, or any exception such as a missing service, leaves the result
      // false.
      isNetworkConnected = ( connectivityManager.getActiveNetworkInfo() != null ? connectivityManager.getActiveNetworkInfo().isConnected() : false);
    } catch (Exception exception) {
    }

    return isNetworkConnected;
  }


  /**
   * Set on the first call to getStorageDirectory and then returned unchanged, even if the mount
   * state or context changes later.
   */
  public static String storageDirCache = null;

  /**
   * Returns the storage directory
   * @param context
   * @return storage directory
   */

  public static String getStorageDirectory(Context context) {

    if (storageDirCache == null) {
      String sdPath = null;
      String sdState = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(sdState)) {
        java.io.File sdDir = Environment.getExternalStorageDirectory();
        // When external storage is mounted, uses the app's folder under it and creates it if
        // missing; the result of mkdirs is ignored.
        sdPath = sdDir.getPath() + "/Android/data/" + context.getPackageName();
      }

      if (sdPath != null) {
        File dir = new File(sdPath);
        if (!dir.exists()) {
          dir.mkdirs();
        }
      } else {
        // Falls back to the internal cache directory when external storage is not mounted.
        sdPath = context.getCacheDir().getPath();
      }
      storageDirCache = sdPath;
      return storageDirCache;
    } else {
      return storageDirCache;
    }
  }

  /**
   * Return App version
   * @param context
   */

  public static String getAppVersion(Context context) {

    // Stays "" if the package lookup throws.
    String appVersion = "";
    PackageManager packageManager = context.getPackageManager();
    try {
      appVersion = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return appVersion;
  }

  /**
   * Returns the default display
   * @return display
   */

  public static Display getDefaultDisplay(Context context) {

    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

    return windowManager.getDefaultDisplay();
  }

}
