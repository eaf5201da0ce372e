/*
 * Stand-in for com.google.android.maps.MapController of the Google Maps v1 add-on (not served by
 * any registry): moves and zooms its MapView. There are no tiles to animate, so animateTo moves at
 * once.
 */
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point, mapView.zoom);
	}

	/** Sets the zoom level (clamped to 1..21) and returns the level set. */
	public int setZoom(int zoomLevel) {
		mapView.moveTo(mapView.center, zoomLevel);
		return mapView.zoom;
	}

	/** Zooms in one level, keeping the map point under the pixel (x, y) where it is on screen. */
	public boolean zoomInFixing(int x, int y) {
		if (mapView.zoom >= MapView.MAX_ZOOM) {
			return false;
		}
		GeoPoint fixed = mapView.getProjection().fromPixels(x, y);
		// One level deeper the fixed point keeps its pixel offset from the middle of the view, so
		// the new centre lies that offset away from it.
		double fixedX = MercatorProjection.worldX(fixed, mapView.zoom + 1);
		double fixedY = MercatorProjection.worldY(fixed, mapView.zoom + 1);
		GeoPoint centre = MercatorProjection.fromWorld(fixedX - (x - mapView.getWidth() / 2.0),
				fixedY - (y - mapView.getHeight() / 2.0), mapView.zoom + 1);
		mapView.moveTo(centre, mapView.zoom + 1);
		return true;
	}
}
