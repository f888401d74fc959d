/*
 * Receives a location fix for the origin and hands it to the journey planner location screen
 * through updateStartLocation, which applies it to the origin field.
 */
package it.zalledor.freetomove.journeyplanning;

import android.location.Location;

import it.zalledor.freetomove.business.LocationCallback;

/**
 * This class initializes the origin location.
 */
class OriginLocationListener extends LocationCallback {

	final JourneyPlannerLocation location;
	
	OriginLocationListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	@Override
	public void onLocationFound(Location location) {
		// The parameter shadows the field, so this.location is needed to reach the screen.
		this.location.updateStartLocation(location);
	}

}
