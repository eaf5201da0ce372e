package me.pelrenia.android.util;

import android.location.Location;

/**
 * Location callback
 *
 */
public interface LocationCallback {

  /**
   * Called when location is unavailable
   */

  public void onLocationUnavailable();

  /**
   * Call when location is received
   * @param location
   */

  public void onLocationReceived(Location location);

}
