/*
 * Map marker for one Vms: the base OverlayItem gets the entry's name as its title and its type as
 * its snippet.
 */
package it.zalledor.freetomove.vms;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.business.vms.Vms;

public class VmsOverlayItem extends OverlayItem {

	private Vms vms;
	public VmsOverlayItem(GeoPoint point, Vms item) {
		super(point, item.getName(), item.getType());
		vms = item;
	}
}
