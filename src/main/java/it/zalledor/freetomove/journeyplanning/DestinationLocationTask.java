/*
 * Applies a location fix to the destination of the journey request. The fix is turned into a
 * GeoPoint and matched to a city id. Only a fix inside the selected city becomes the destination,
 * labelled as the user's own position. Any other outcome clears the destination and disables both
 * point buttons. Every path that completes then focuses an empty field and dismisses the progress
 * dialog shown when locating started.
 */
package it.zalledor.freetomove.journeyplanning;

import android.location.Location;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.cocities.R;

/**
 * This class initializes the destination location from a location fix.
 */
class DestinationLocationTask implements Runnable {

	final JourneyPlannerLocation location;
	
	/**
	 * The fix to apply; it may be null when no position was found, and that case is handled as
	 * position unavailable.
	 */
	private final Location fix;
	
	DestinationLocationTask(JourneyPlannerLocation location, Location fix){
		this.location = location;
		this.fix = fix;
	}

	@Override
	public void run() {
		try {
			if (fix != null){
				final double lat = fix.getLatitude();
	        	final double lng = fix.getLongitude();
	        	
	        	// GeoPoint takes integer microdegrees, so degrees are scaled by a million and
	        	// truncated; for example, latitude 45.5 gives 45500000.
	        	final GeoPoint cGeoPoint = new GeoPoint((int)(lat * 1000000), (int)(lng * 1000000));
	    		location.locatedCityId = location.appPreferences.getCityIdAt(cGeoPoint);
	    		if (location.locatedCityId == location.appPreferences.getSelectedCity().getId()){
					location.headerBar.setCurrentPosition(String.format("%s", location.appPreferences.getSelectedCity().getName()));
					location.headerBar.setCurrentStep(location.getString(R.string.journey_planner_location__title));
					final String currentPoint = location.getString(R.string.journey_planner_location__my_position);
					location.requestInfo
							.setDestination(new JourneyLocation(lat,
																lng,
																currentPoint));
					// The text is cleared so that the my-position hint shows, and endResolved
					// records that the destination is now set from the fix.
					location.endPointText.setText("");
					location.endPointText.setHint(currentPoint);
					location.endResolved = true;
					location.endPointButton.setEnabled(true);
					location.startPointButton.setEnabled(true);
				} else if (location.locatedCityId != -1){
					location.endPointText.setHint(location.getString(R.string.journey_planner_location__choose_an_address));
					location.endPointButton.setEnabled(false);
					location.startPointButton.setEnabled(false);
					location.requestInfo
							.setDestination(new JourneyLocation());
				} else {
					location.endPointText.setHint(location.getString(R.string.journey_planner_location__choose_an_address));
					location.endPointButton.setEnabled(false);
					location.startPointButton.setEnabled(false);
					location.requestInfo
							.setDestination(new JourneyLocation());
					location.showPositionUnavailable();
				}
			} else {
				location.endPointText.setHint(location.getString(R.string.journey_planner_location__choose_an_address));
				location.endPointButton.setEnabled(false);
				location.startPointButton.setEnabled(false);
				location.requestInfo
						.setDestination(new JourneyLocation());
				location.showPositionUnavailable();
			}
			location.focusEmptyField();
			//dismiss progress dialog now
			if (location.progressDialog != null && location.progressDialog.isShowing()){
				location.progressDialog.dismiss();
			}
		} catch (Exception e){
			// String.valueOf turns a null exception message into "null", so the log call itself
			// cannot fail.
			Log.e(getClass().getName(), String.valueOf(e.getMessage()));
		}
	}
	
}
