package me.pelrenia.android.map;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * This class represents our user-dropped marker on the map.  It keeps track of the latitude and longitude of its point
 * and of the street address retrieved for it.
 */
public class MarkerItem extends OverlayItem {
    private double latitude;
    private double longitude;
    /**
     * Empty until an address lookup succeeds.
     */
    private String address = "";

    /**
     * Constructs a new instance of this class, using Google's readymade OverlayItem as a base, but keeping track of actual coordinates.
     *
     * @param point The geo-point that this item should represent
     * @param itemTitle The title for this item
     * @param itemSnippet The snippet for this item
     */
    public MarkerItem(GeoPoint point, String itemTitle, String itemSnippet) {
        super(point, itemTitle, itemSnippet);
        // Stores the E6 values as they are, so latitude and longitude hold microdegrees, e.g.
        // 35681236 for 35.681236 degrees.
        this.setLatitude(point.getLatitudeE6());
        this.setLongitude(point.getLongitudeE6());
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }
}
