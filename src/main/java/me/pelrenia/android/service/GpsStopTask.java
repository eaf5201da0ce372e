package me.pelrenia.android.service;

import java.util.TimerTask;

import me.pelrenia.android.util.Logger;

class GpsStopTask extends TimerTask {
    final GpsService gpsService;

    GpsStopTask(GpsService gpsservice) {
        gpsService = gpsservice;
    }

    @Override
    public void run() {
        // Does nothing while the service is enabled; the task stays scheduled and checks again on its
        // next run.
        if (!GpsService.isEnabled()) {
            if (gpsService.locationManager != null) {
                gpsService.locationManager.removeUpdates(gpsService);
                gpsService.locationManager = null;
            }
            gpsService.stopSelf();
            Logger.logDebug("", "stop gps service!!");
            cancel();
            // Cleared after stopSelf so the static no longer points at the stopped service.
            GpsService.instance = null;
        }
    }
}
