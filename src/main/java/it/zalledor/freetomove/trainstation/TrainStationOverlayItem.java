package it.zalledor.freetomove.trainstation;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.business.genericpoi.GenericGeoPOI;

/**
 * Map item that keeps its station alongside the marker.
 */
public class TrainStationOverlayItem extends OverlayItem {

	private GenericGeoPOI poi; 

	public TrainStationOverlayItem(GeoPoint point, GenericGeoPOI poi) {
		// The balloon's title and snippet are taken from the station's name and description.
		super(point, poi.getName(), poi.getDescription());
		this.poi = poi;
	}

}
