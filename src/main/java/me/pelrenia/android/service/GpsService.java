/*
 * Started service that listens for location updates and stores the latest latitude and longitude.
 * onStartCommand registers this service as the LocationListener and starts a Timer running
 * GpsStopTask. Each fix is written to preferences as strings and also passed to UserActionLogger.
 * When a provider is enabled or disabled, the stored position is reset to 0. onDestroy stops the
 * timer and unregisters the listener.
 */
package me.pelrenia.android.service;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;
import java.util.Timer;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

public class GpsService extends Service implements LocationListener {

    /**
     * With a minimum time of 0, updates are limited only by distance: a new fix is delivered after
     * moving about 300 m.
     */
    private static final int MIN_TIME_MS = 0;
    private static final int MIN_DISTANCE_M = 300;

    /**
     * Set true by onStartCommand and read through isEnabled.
     */
    static boolean enabled = false ;

    LocationManager locationManager;

    public static Timer locationTimer;

    /**
     * The running service, or null once it has been stopped.
     */
    public static GpsService instance = null;

    public GpsService() {
    }

    public static void setEnabled(boolean b){
        enabled  = b ;
    }
    public static  boolean isEnabled(){
        return enabled ;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each coordinate is stored with String.valueOf, so readers must parse the preference back
        // to a double.
        if(location!=null) {
            Logger.logDebug("", "location changed lat == " + location.getLatitude() + "  \n lon == " + location.getLongitude());
            Preferences.commitString(getApplicationContext(), "location_lat", String.valueOf(location.getLatitude()));
            Preferences.commitString(getApplicationContext(), "location_lon", String.valueOf(location.getLongitude()));

            UserActionLogger.getInstance(this.getApplicationContext()).logLocation(location.getLatitude(), location.getLongitude());
        }

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    private void resetLocation(){
        // Both keys get "0", so after a provider change the stored position reads as 0,0 until the
        // next fix arrives.
        Preferences.commitString(getApplicationContext(), "location_lat",String.valueOf(0));
        Preferences.commitString(getApplicationContext(), "location_lon",String.valueOf(0));
    }

    @Override
    public void onProviderEnabled(String s) {
        resetLocation();
    }

    @Override
    public void onProviderDisabled(String s) {
        resetLocation();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        GpsService.setEnabled(true);
        instance = this;

        locationManager = (LocationManager)getApplicationContext().getSystemService(Service.LOCATION_SERVICE);
        if (locationManager != null) {
            // Only on API level 8 exactly, every currently enabled provider is registered. On any
            // other level, one provider is chosen by criteria.
            if (Build.VERSION.SDK_INT==Build.VERSION_CODES.FROYO) {
                List<String> providers = locationManager.getProviders(true);
                for (String l : providers) {
                    locationManager.requestLocationUpdates(l, MIN_TIME_MS, MIN_DISTANCE_M, this);
                }
            } else {
                locationManager = (LocationManager)getSystemService(Service.LOCATION_SERVICE);
                Criteria cri = new Criteria();
                // The criteria ask for coarse accuracy, low power and no cost; getBestProvider
                // with true considers enabled providers only.
                cri.setAccuracy(Criteria.ACCURACY_COARSE);
                cri.setPowerRequirement(Criteria.POWER_LOW);
                cri.setSpeedRequired(false);
                cri.setAltitudeRequired(false);
                cri.setBearingRequired(false);
                cri.setCostAllowed(false);
                String provider = locationManager.getBestProvider(cri, true);
                // If no enabled provider matches, the fallback registers every provider the
                // manager knows, including disabled ones.
                if (provider != null && !provider.equals("")) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                } else {
                    List<String> providers = locationManager.getAllProviders();
                    for (String l : providers) {
                        locationManager.requestLocationUpdates(l, MIN_TIME_MS, MIN_DISTANCE_M, this);
                    }
                }
            }
        }
        Logger.logDebug("gps service　開始", "start");

        // GpsStopTask runs at once and then every 10 s (1000 * 10 = 10000 ms). Each start cancels
        // the previous Timer and makes a new one, and the static field holds the latest one.
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        locationTimer = new Timer();
        locationTimer.schedule(new GpsStopTask(this), 0, 1000 * 10);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Both fields are nulled after release, so a second onDestroy skips these steps.
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        super.onDestroy();
    }

}
