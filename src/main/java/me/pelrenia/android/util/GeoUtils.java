/*
 * Computes an approximate distance between two latitude/longitude points in meters, using a planar
 * approximation scaled by the earth ellipsoid's radii of curvature at their mean latitude.
 */
package me.pelrenia.android.util;

/**
 * Geo utilities
 *
 */
public class GeoUtils {

  private static final double EARTH_RADIUS_M = 6378137.0;
  private static final double FLATTENING = 0.003352810681182319;

  /**
   * Distance between two locations on the earth ellipsoid, in meters.
   */

  public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {

    double lat1R = Math.PI * lat1 / 180.0;
    double lat2R = Math.PI * lat2 / 180.0;
    double latM = (lat1R + lat2R) / 2.0;
    // Eccentricity from the inverse flattening F, as sqrt(2F - 1) / F, which equals sqrt(2f - f^2)
    // with f = 1/F.
    double e = Math.sqrt(2.0 * 298.257222101 - 1.0) / 298.257222101;
    double w = Math.sqrt(1 - Math.pow(e, 2) * Math.pow(Math.sin(latM), 2));
    // Meridian radius of curvature, which turns a latitude difference in radians into meters.
    double m = EARTH_RADIUS_M * (1 - Math.pow(e, 2)) / Math.pow(w, 3);
    // Prime-vertical radius, which scaled by cos(latM) turns a longitude difference into meters.
    double n = EARTH_RADIUS_M / w;
    double dy = (lat1R - lat2R) * m;
    double dx = (Math.PI * lng1 / 180.0 - Math.PI * lng2 / 180.0)
        * (Math.cos(latM) * n);

    // Both offsets are squared, so the order of the points does not change the result.
    return Math.sqrt(Math.pow(dy, 2) + Math.pow(dx, 2));
  }
}
