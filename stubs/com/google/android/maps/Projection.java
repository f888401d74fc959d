// A plain stand-in for Google Maps API v1 (Projection), so the app's code runs under Robolectric.
// No tiles are drawn.
package com.google.android.maps;

import android.graphics.Point;

/**
 * A linear mapping between microdegrees and the MapView's pixels around its centre: at zoom z
 * the whole 360 degrees span 256 * 2^z pixels, on both axes.
 */
public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Pixels per microdegree at the given zoom level.
	 */
	static double scale(int zoom) {
		return 256.0 * (1 << zoom) / 360e6;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint centre = mapView.getMapCenter();
		double s = scale(mapView.getZoomLevel());
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (in.getLongitudeE6() - centre.getLongitudeE6()) * s);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (in.getLatitudeE6() - centre.getLatitudeE6()) * s);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint centre = mapView.getMapCenter();
		double s = scale(mapView.getZoomLevel());
		return new GeoPoint((int) Math.round(centre.getLatitudeE6() - (y - mapView.getHeight() / 2.0) / s),
				(int) Math.round(centre.getLongitudeE6() + (x - mapView.getWidth() / 2.0) / s));
	}
}
