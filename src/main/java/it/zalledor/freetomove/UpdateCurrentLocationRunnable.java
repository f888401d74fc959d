/*
 * Applies a new location to the current-location screen. It stores the coordinates and finds the
 * city containing them. If a city is found, it shows the panels that city's sections allow,
 * enables refresh and the map, and centres the map on the position labelled as my position. A null
 * location, no matching city or any exception shows the position-unavailable state instead.
 */
package it.zalledor.freetomove;

import android.location.Location;
import android.util.Log;
import android.view.View;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.cocities.R;

class UpdateCurrentLocationRunnable implements Runnable {

	final ShowCurrentLocation activity;
	private final Location location;
	
	UpdateCurrentLocationRunnable(ShowCurrentLocation showCurrentLocation, Location nl) {
		activity = showCurrentLocation;
		location = nl;
	}

	public void run() {
		try{
			if (location!=null) {
				activity.latitude = location.getLatitude();
				activity.longitude = location.getLongitude();
				// Degrees become microdegrees for GeoPoint; e.g. 45.07 gives 45070000, and the
				// cast truncates toward zero.
				activity.cityId = activity.appPreferences.getCityIdAt(new GeoPoint((int)(activity.latitude*1E6), (int)(activity.longitude*1E6)));
				if (activity.cityId!= -1) {
					// Find place is shown when the city has a stop, park or traffic search
					// section; panels are only made visible here, never hidden.
					if(activity.appPreferences.getCityById(activity.cityId).findSectionByName("StopList")!=null || activity.appPreferences.getCityById(activity.cityId).findSectionByName("ParkList")!=null || activity.appPreferences.getCityById(activity.cityId).findSectionByName("TrafficSearch")!=null)
						activity.setFindPlaceVisibility(View.VISIBLE);
					if(activity.appPreferences.getCityById(activity.cityId).findSectionByName("JourneyPlanner")!=null) {
						activity.setJourneyPanelVisibility(View.VISIBLE);
					}
					activity.refreshButton.setEnabled(true);
					activity.currentAddress = activity.getString(R.string.journey_planner_location__my_position);
					activity.showLocationOnMap(activity.latitude, activity.longitude, activity.currentAddress);
					activity.mapView.setEnabled(true);
					activity.mapView.setSatellite(activity.appPreferences.getMapType()==1);
					activity.whereIAmLabel.setText(activity.currentAddress);
				} else {
					activity.showPositionUnavailable();
				}
			} else {
				activity.showPositionUnavailable();
			}
		}catch (Exception e) {
			Log.e(getClass().getName(), String.valueOf(e.getMessage()));
			activity.showPositionUnavailable();
		}
	}

}
