/*
 * Passes each location found by the finder straight to the current-location screen's
 * updateLocation method.
 */
package it.zalledor.freetomove;

import android.location.Location;

import it.zalledor.freetomove.business.LocationCallback;

class CurrentLocationListener extends LocationCallback {

	final ShowCurrentLocation activity;
	
	CurrentLocationListener(ShowCurrentLocation showCurrentLocation) {
		activity = showCurrentLocation;
	}

	@Override
	public void onLocationFound(Location location) {
		activity.updateLocation(location);
	}

}
