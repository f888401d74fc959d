package it.zalledor.freetomove.traffic;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * Passes a tap on the map to the pick screen.
 */
class TrafficFeedbackMapTapOverlay extends Overlay {

	final TrafficUserFeedbackMap map;

	TrafficFeedbackMapTapOverlay(TrafficUserFeedbackMap map) {
		this.map = map;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		map.pickPoint(p);
		return true;
	}
}
