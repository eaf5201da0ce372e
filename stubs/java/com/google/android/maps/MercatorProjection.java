/*
 * Part of the stand-in for the Google Maps v1 add-on: the spherical Mercator projection of a
 * MapView, 256 pixels for the whole world at zoom 0, doubling with each level.
 */
package com.google.android.maps;

import android.graphics.Point;

class MercatorProjection implements Projection {

	private static final double TILE = 256.0;

	private final MapView mapView;

	MercatorProjection(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public GeoPoint fromPixels(int x, int y) {
		double worldX = worldX(mapView.center, mapView.zoom) + x - mapView.getWidth() / 2.0;
		double worldY = worldY(mapView.center, mapView.zoom) + y - mapView.getHeight() / 2.0;
		return fromWorld(worldX, worldY, mapView.zoom);
	}

	@Override
	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(worldX(point, mapView.zoom) - worldX(mapView.center, mapView.zoom) + mapView.getWidth() / 2.0);
		out.y = (int) Math.round(worldY(point, mapView.zoom) - worldY(mapView.center, mapView.zoom) + mapView.getHeight() / 2.0);
		return out;
	}

	static double worldX(GeoPoint point, int zoom) {
		return (point.getLongitudeE6() / 1E6 + 180.0) / 360.0 * size(zoom);
	}

	static double worldY(GeoPoint point, int zoom) {
		double sin = Math.sin(Math.toRadians(point.getLatitudeE6() / 1E6));
		sin = Math.max(-0.9999, Math.min(0.9999, sin));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size(zoom);
	}

	static GeoPoint fromWorld(double x, double y, int zoom) {
		double size = size(zoom);
		double lon = x / size * 360.0 - 180.0;
		// Wrap the longitude around the world; the latitude stops at the Mercator edge.
		lon = ((lon + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
		double n = Math.PI - 2.0 * Math.PI * Math.max(0, Math.min(size, y)) / size;
		double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}

	private static double size(int zoom) {
		return TILE * Math.pow(2, zoom);
	}
}
