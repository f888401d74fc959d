/*
 * Adapter that takes each location fix from the LocationCallback base and passes it unchanged to
 * Home's onLocationFound.
 */
package it.zalledor.freetomove;

import android.location.Location;

import it.zalledor.freetomove.business.LocationCallback;

class LocationUpdateListener extends LocationCallback {
	
	final Home owner;
	
	LocationUpdateListener(Home owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationFound(Location location) {
		owner.onLocationFound(location);
	}
}
