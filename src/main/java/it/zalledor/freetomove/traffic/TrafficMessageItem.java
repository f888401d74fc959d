package it.zalledor.freetomove.traffic;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.business.TrafficMessage;

/**
 * Map item of one traffic message: the type label is its title and the description its snippet.
 */
public class TrafficMessageItem extends OverlayItem {

	public TrafficMessageItem(GeoPoint point, TrafficMessage message) {
		// The label must be set before, as ShowAllOnMap does.
		super(point, message.getLabel(), message.getDescription());
	}
}
