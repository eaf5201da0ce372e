/*
 * Stand-in for com.google.android.maps.Projection of the Google Maps v1 add-on (not served by any
 * registry): converts between screen pixels of a MapView and points on the map.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

	GeoPoint fromPixels(int x, int y);

	Point toPixels(GeoPoint point, Point out);
}
