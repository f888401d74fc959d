/*
 * Runs on the UI thread after a location fix and stores the coordinates on the feedback screen,
 * then closes its loading dialog. A fix is kept only when it lies inside the selected city;
 * otherwise the city's center is used.
 */
package it.zalledor.freetomove.stoppoint;

import android.location.Location;
import android.util.Log;

import com.google.android.maps.GeoPoint;

/**
 * This class runs on the same thread as the user interface and updates the current geographical location.
 */
class LocationUpdateRunnable implements Runnable
{
	final VehicleOccupancyFeedback feedback;
	private final Location location;

	LocationUpdateRunnable(VehicleOccupancyFeedback vehicleOccupancyUserFeedback, Location location)
	{
		super();
		feedback = vehicleOccupancyUserFeedback;		
		this.location = location;
	}

	@Override
	public void run()
	{
		try
		{
			if(location != null)
			{
				// Degrees are scaled by 1,000,000 to the integer microdegrees GeoPoint takes, e.g.
				// 45.07 becomes 45070000.
				if (feedback.appPreferences.getCityIdAt(new GeoPoint((int)(location.getLatitude() * 1000000), (int)(location.getLongitude() * 1000000))) != 
						feedback.appPreferences.getSelectedCity().getId())
				{
					feedback.currentLatitude = feedback.appPreferences.getSelectedCity().getCenter().getLatitudeE6() / 1000000.0;
					feedback.currentLongitude = feedback.appPreferences.getSelectedCity().getCenter().getLongitudeE6() / 1000000.0;						
				}
				else
				{
					feedback.currentLatitude = location.getLatitude();
					feedback.currentLongitude = location.getLongitude();
				}	
			}
			
			// The dialog is closed even for a null location, so the wait ends either way.
			if (feedback.progressDialog != null && feedback.progressDialog.isShowing())
				feedback.progressDialog.dismiss();
		}
		catch(Exception exception)
		{
			// String.valueOf turns a null message into the text "null" for the log.
			Log.e(getClass().getName(), String.valueOf(exception.getMessage()));
		}
	}
}
