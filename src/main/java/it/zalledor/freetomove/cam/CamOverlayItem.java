/*
 * Map marker item titled with the cam's name that keeps the cam it was made for, so code holding
 * the item can read the cam back through getCam.
 */
package it.zalledor.freetomove.cam;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.business.cam.Cam;

public class CamOverlayItem extends OverlayItem {

	private Cam cam;
	
	public CamOverlayItem(GeoPoint point, Cam cam, String snippet) {
		super(point, cam.getName(), snippet);
		this.cam = cam;
	}
	
	public Cam getCam() {
		return cam;
	}
}
