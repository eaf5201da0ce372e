/*
 * Mutable holder whose setters store any double as given, with no range check or wrapping, so a
 * latitude of 120.0 is kept and returned unchanged.
 */
package me.pelrenia.android.model;

/**
 * A latitude/longitude pair in degrees. Both start at 0.0.
 */
public class GeoCoordinate {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
