/*
 * Receives location fixes from the location service and passes each one to the feedback screen
 * through dispatchLocation, which reaches the screen's private updateLocation.
 */
package it.zalledor.freetomove.stoppoint;

import android.location.Location;

import it.zalledor.freetomove.business.LocationCallback;

/**
 * Listener for catching callback from the location service.
 * 
 */
class VehicleOccupancyLocationListener extends LocationCallback
{
	final VehicleOccupancyFeedback feedback;

	VehicleOccupancyLocationListener(VehicleOccupancyFeedback vehicleOccupancyUserFeedback)
	{
		super();
		feedback = vehicleOccupancyUserFeedback;
	}

	@Override
	public void onLocationFound(Location location)
	{
		VehicleOccupancyFeedback.dispatchLocation(feedback, location);
	}
}
