/*
 * Finds a device location through the platform LocationManager, using a stored "bucket" coordinate
 * from Preferences as the fallback. getBestLocation and requestLocation return a cached last-known
 * fix at once. When requestLocation has to wait, it registers this object for updates, and
 * onLocationChanged passes the first fix to the LocationCallback, unregisters and clears the
 * manager. Later calls then fetch the manager again.
 */
package me.pelrenia.android.util;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.model.GeoCoordinate;

/**
 * Location utility functions
 *
 */

public class LocationHelper implements android.location.LocationListener {

  /**
   * Shadowed by a local variable in getBestLocation; only requestLocation uses this field.
   */
  private Location lastLocation;
  private android.location.LocationManager locationManager;
  private LocationCallback listener;
  private Context context;

  /**
   * Constructor
   * @param context
   */

  public LocationHelper(Context context) {
    this(context, null);
  }

  /**
   * Constructor
   * @param context
   * @param callback
   */

  public LocationHelper(Context context, LocationCallback callback) {
    this.listener = callback;
    this.context = context;
    locationManager = (android.location.LocationManager)context
        .getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * Checks whether location services are available
   * @return flag
   */

  public boolean isLocationEnabled() {

    // The manager is cleared after the first update, so it is fetched again here.
    if(locationManager == null) {
      locationManager = (android.location.LocationManager)context
          .getSystemService(Context.LOCATION_SERVICE);
    }

    // True when either the GPS or the network provider is enabled.
    return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) ||
        locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
  }

  /**
   * Gets the best available location
   * @return lat-long
   */

  public GeoCoordinate getBestLocation() {
    // Left null whenever parsing or any provider call throws, since the catch below swallows every
    // exception.
    GeoCoordinate lastLocation = null;
    try {
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
        // On API level 8 the coordinates come from stored preferences; an empty or non-numeric
        // value makes Double.valueOf throw, which yields null.
        String lat = Preferences.getStringOrEmpty(context, "location_lat");
        String lon = Preferences.getStringOrEmpty(context, "location_lon");
        GeoCoordinate geoPoint = new GeoCoordinate();
        geoPoint.setLongitude(Double.valueOf(lon));
        geoPoint.setLatitude(Double.valueOf(lat));
        lastLocation = geoPoint;
      } else {

        android.location.Criteria criteria = new android.location.Criteria();
        criteria.setAccuracy(android.location.Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(android.location.Criteria.POWER_HIGH);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);

        // Picks the best enabled provider that matches the criteria; when none does, the network,
        // GPS and passive providers are tried in that order.
        String providerName = locationManager.getBestProvider(criteria, true);
        Location providerLocation = null;
        if (providerName != null) {
          providerLocation = locationManager.getLastKnownLocation(providerName);
        } else {
          if (providerLocation == null) {
            providerLocation = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
          }
          if (providerLocation == null) {
            providerLocation = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
          }
          if (providerLocation == null) {
            providerLocation = locationManager.getLastKnownLocation(android.location.LocationManager.PASSIVE_PROVIDER);
          }
        }
        if (providerLocation != null) {
          GeoCoordinate geoPoint = new GeoCoordinate();
          geoPoint.setLongitude(providerLocation.getLongitude());
          geoPoint.setLatitude(providerLocation.getLatitude());
          lastLocation = geoPoint;
        }
      }
    } catch (Exception ex) {
    }

    return lastLocation;
  }

  /**
   * Requests the current location, using best criteria
   * @return location
   */

  public android.location.Location requestLocation() {
    if(locationManager == null) {
      locationManager = (android.location.LocationManager)context
          .getSystemService(Context.LOCATION_SERVICE);
    }
    // Cleared first so a stale fix from an earlier call is never returned.
    lastLocation = null;
    // On API level 8 this only registers for GPS updates and returns null; the fix arrives later
    // through onLocationChanged.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
      if (locationManager != null) {
        locationManager.requestLocationUpdates(
            android.location.LocationManager.GPS_PROVIDER,
            0,
            0,
            this);
      }
    } else {

      android.location.Criteria criteria = new android.location.Criteria();
      criteria.setAccuracy(android.location.Criteria.ACCURACY_COARSE);
      criteria.setPowerRequirement(android.location.Criteria.POWER_HIGH);
      criteria.setSpeedRequired(false);
      criteria.setAltitudeRequired(false);
      criteria.setBearingRequired(false);
      criteria.setCostAllowed(false);

      String providerName = locationManager.getBestProvider(criteria, true);

      if (providerName != null) {
        // With no cached fix it registers for updates on that provider and returns the bucket
        // location meanwhile. getBucketLocation never returns null, so this branch always returns
        // a location.
        lastLocation = locationManager.getLastKnownLocation(providerName);

        if (lastLocation == null) {
          if (locationManager != null) {
            locationManager.requestLocationUpdates(providerName,
                0,
                0,
                this);
          }
        }
        if (lastLocation == null) {
          lastLocation = getBucketLocation();
        }
      } else {
        if (locationManager != null) {
          if (lastLocation == null)
            lastLocation = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
          if (lastLocation == null)
            lastLocation = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
          if (lastLocation == null)
            lastLocation = locationManager.getLastKnownLocation(android.location.LocationManager.PASSIVE_PROVIDER);

          if (lastLocation == null)
            lastLocation = getBucketLocation();
          if (lastLocation == null) {
            List providers = locationManager.getAllProviders();
            Iterator it = providers.iterator();
            while (it.hasNext()) {
              locationManager.requestLocationUpdates(
                  (String)it.next(),
                  0,
                  0,
                  this);
            }
          }

        }
      }
    }

    return lastLocation;
  }


  /**
   * Builds a location from the stored bucket coordinates
   * @return bucket location
   */

  public android.location.Location getBucketLocation() {
    // The provider name "bucket" marks a location built from preferences rather than from a real
    // provider.
    android.location.Location location = new android.location.Location("bucket");

    // Read the stored coordinates
    try {
      // If latitude parses but longitude does not, the latitude stays set and the longitude keeps
      // the Location default.
      location.setLatitude(Double.valueOf(Preferences.getStringOrEmpty(context,
          "bucket_location_lat")));
      location.setLongitude(Double.valueOf(Preferences.getStringOrEmpty(context,
          "bucket_location_lon")));
    } catch (Exception e) {
      // Coordinates missing or invalid
    }

    return location;
  }

  /**
   * Handles only the first fix after registration, then removes the updates and nulls the manager;
   * later deliveries fail the null check and are ignored. The listener is called directly, so it
   * must be non-null when updates have been requested.
   */
  @Override
  public void onLocationChanged(Location location) {

    if (locationManager != null) {

      if (location != null) {
        listener.onLocationReceived(location);
      }

      locationManager.removeUpdates(this);
      locationManager = null;
    }
  }

  /**
   * Provider disabled
   * @param s
   */

  public void onProviderDisabled(String s) {
    // Provider and status changes are only logged, with an empty tag.
    Logger.logDebug("", "onProviderDisabled");
  }

  /**
   * Provider enabled
   * @param s
   */

  public void onProviderEnabled(String s) {
    Logger.logDebug("", "onProviderEnabled");
  }

  /**
   * Status changed
   * @param s
   * @param i
   * @param bundle
   */

  public void onStatusChanged(String s, int i, Bundle bundle) {
    Logger.logDebug("", "onStatusChanged");
  }

}
