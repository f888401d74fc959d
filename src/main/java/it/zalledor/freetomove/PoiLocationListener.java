/*
 * Forwards each location found by the finder to the home activity, which applies it on the UI
 * thread.
 */
package it.zalledor.freetomove;

import android.location.Location;

import it.zalledor.freetomove.business.LocationCallback;

class PoiLocationListener extends LocationCallback {

	final PoiHomeActivity activity;
	
	PoiLocationListener(PoiHomeActivity poiHomeActivity) {
		activity = poiHomeActivity;
	}

	@Override
	public void onLocationFound(Location location) {
		activity.onLocationUpdated(location);
	}

}
