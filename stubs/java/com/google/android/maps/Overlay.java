/*
 * Stand-in for com.google.android.maps.Overlay of the Google Maps v1 add-on (not served by any
 * registry): something drawn over a MapView that may take taps on the map.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws this overlay on the map; the map calls it once with shadow true, then with false. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap on the map at point; returns true when this overlay handled it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
