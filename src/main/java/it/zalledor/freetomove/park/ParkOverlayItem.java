/*
 * Map overlay item titled with the park's name that also keeps the park object, so getPark can
 * return it later.
 */
package it.zalledor.freetomove.park;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.business.park.Park;

public class ParkOverlayItem extends OverlayItem{
	private Park park;
	
	public ParkOverlayItem(GeoPoint point, Park park, String snippet) {
		super(point, park.getName(), snippet);
		this.park = park;
	}
	
	public Park getPark(){
		return park;
	}
}
