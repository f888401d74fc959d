// A plain stand-in for Google Maps API v1 (Overlay), so the app's code runs under Robolectric.
// No tiles are drawn.
package com.google.android.maps;

import android.graphics.Canvas;

/**
 * Something drawn over a MapView, which may handle taps on the map.
 */
public abstract class Overlay {

	/**
	 * Draws this overlay; the base draws nothing.
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Called with the point tapped on the map; true when the tap is handled.
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
