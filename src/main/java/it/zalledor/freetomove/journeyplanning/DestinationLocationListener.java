/*
 * Receives a location fix for the destination and hands it to the journey planner location screen
 * through updateEndLocation, which applies it to the destination field.
 */
package it.zalledor.freetomove.journeyplanning;

import android.location.Location;

import it.zalledor.freetomove.business.LocationCallback;

/**
 * This class initializes the destination location.
 */
class DestinationLocationListener extends LocationCallback {

	final JourneyPlannerLocation location;
	
	DestinationLocationListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	@Override
	public void onLocationFound(Location locationFixed){
		location.updateEndLocation(locationFixed);
	}
	
}
