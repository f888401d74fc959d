// A plain stand-in for Google Maps API v1 (MapController), so the app's code runs under
// Robolectric. No tiles are drawn; moves take effect at once.
package com.google.android.maps;

/**
 * Moves and zooms its MapView.
 */
public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.setMapCenter(point);
	}

	/**
	 * Returns the zoom level set, kept within 1..21.
	 */
	public int setZoom(int zoomLevel) {
		return mapView.setZoomLevel(zoomLevel);
	}

	public boolean zoomOut() {
		int before = mapView.getZoomLevel();
		return setZoom(before - 1) != before;
	}

	/**
	 * Sets the highest zoom at which both spans (microdegrees) fit in the view.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int zoom = MapView.MAX_ZOOM;
		while (zoom > MapView.MIN_ZOOM && (Math.abs(latSpanE6) * Projection.scale(zoom) > mapView.span(mapView.getHeight())
				|| Math.abs(lonSpanE6) * Projection.scale(zoom) > mapView.span(mapView.getWidth()))) {
			zoom--;
		}
		setZoom(zoom);
	}
}
