/*
 * Applies a location fix to the origin of the journey request. The fix becomes a GeoPoint that is
 * looked up as a city id. A fix inside the selected city becomes the origin, labelled as the
 * user's own position. A null fix, no city or another city clears the origin and disables both
 * point buttons. Each path that completes then calls focusEmptyField and dismisses the locating
 * progress dialog.
 */
package it.zalledor.freetomove.journeyplanning;

import android.location.Location;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.cocities.R;

/**
 * This class initializes the origin location from a location fix.
 */
class OriginLocationTask implements Runnable {
	
	final JourneyPlannerLocation location;
	
	/**
	 * The fix to apply; a null value is treated like a position outside every city.
	 */
	private final Location fix;
	
	OriginLocationTask(JourneyPlannerLocation location, Location fix){
		this.location = location;
		this.fix = fix;
	}

	@Override
	public void run() {
		try {
			if (fix != null){
				final double lat = fix.getLatitude();
	        	final double lng = fix.getLongitude();
	        	// Degrees are scaled to the integer microdegrees that GeoPoint expects and
	        	// truncated; for example, longitude 9.25 gives 9250000.
	        	final GeoPoint cGeoPoint = new GeoPoint((int)(lat * 1000000), (int)(lng * 1000000));
	    		// locatedCityId is given the city id of the fix, and -1 is treated as position
	    		// unavailable.
	    		location.locatedCityId = location.appPreferences.getCityIdAt(cGeoPoint);
	    		if (location.locatedCityId == location.appPreferences.getSelectedCity().getId()){
					location.headerBar.setCurrentPosition(String.format("%s", location.appPreferences.getSelectedCity().getName()));
					location.headerBar.setCurrentStep(location.getString(R.string.journey_planner_location__title));
					final String currentPoint = location.getString(R.string.journey_planner_location__my_position);
					location.requestInfo
							.setOrigin(new JourneyLocation(lat,
														   lng,
														   currentPoint));
					// The text is emptied so the my-position hint shows, and startResolved records
					// that the origin now comes from the fix.
					location.startPointText.setText("");
					location.startPointText.setHint(currentPoint);
					location.startResolved = true;
					location.startPointButton.setEnabled(true);
					location.endPointButton.setEnabled(true);
				} else if (location.locatedCityId == -1){
					location.requestInfo
							.setOrigin(new JourneyLocation());
					location.startPointButton.setEnabled(false);
					location.endPointButton.setEnabled(false);
					location.startPointText.setHint(location.getString(R.string.journey_planner_location__choose_an_address));
					location.showPositionUnavailable();
				} else {
					location.requestInfo
							.setOrigin(new JourneyLocation());
					location.startPointButton.setEnabled(false);
					location.endPointButton.setEnabled(false);
					location.startPointText.setHint(location.getString(R.string.journey_planner_location__choose_an_address));
				}
			} else {
				location.requestInfo
						.setOrigin(new JourneyLocation());
				location.startPointButton.setEnabled(false);
				location.endPointButton.setEnabled(false);
				location.startPointText.setHint(location.getString(R.string.journey_planner_location__choose_an_address));
				location.showPositionUnavailable();
			}
			location.focusEmptyField();
			//dismiss progress dialog now
			if (location.progressDialog != null && location.progressDialog.isShowing()){
				location.progressDialog.dismiss();
			}
		} catch (Exception e){
			// A null exception message is logged as "null" through String.valueOf.
			Log.e(getClass().getName(), String.valueOf(e.getMessage()));
		}
	}
	
}
