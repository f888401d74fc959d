/*
 * Handles the choice made in the current-location dialog. It copies the screen's current
 * coordinates and address into the journey request as destination or origin, logs both endpoints
 * and hands the request to the screen to open the journey planner.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.util.Log;

import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;

class CurrentLocationDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Coordinates and address are read from this screen at click time, so they are whatever it
	 * holds when the user taps.
	 */
	final ShowCurrentLocation activity;
	private final RequestInfo info;
	
	CurrentLocationDialogListener(ShowCurrentLocation showCurrentLocation, RequestInfo from) {
		activity = showCurrentLocation;
		info = from;
	}

	public void onClick(DialogInterface dialog, int which) {
		// A search radius is set only when the JourneyPlanner section has a TransportModalityType
		// attribute, and its value must parse as an integer or parseInt throws.
		if (activity.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TransportModalityType") != null) {
			int radius = Integer.parseInt(activity.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TransportModalityType").getValue());
			info.setSearchRadius(radius);
		}
		Log.i("CURRENT_LOCATION", String.format("%f - %f - %s", activity.latitude, activity.longitude, activity.currentAddress));
		// Item 0 makes the current position the destination and item 1 the origin; any other index
		// leaves both endpoints unchanged.
		if(which == 0)
			info.setDestination(new JourneyLocation(activity.latitude, activity.longitude, activity.currentAddress));
		else if(which == 1)
			info.setOrigin(new JourneyLocation(activity.latitude, activity.longitude, activity.currentAddress));
		
		Log.i("FROM", String.format("%f - %f - %s", info.getOrigin().getLatitude(), info.getOrigin().getLongitude(), info.getOrigin().getName()));
		Log.i("TO", String.format("%f - %f - %s", info.getDestination().getLatitude(), info.getDestination().getLongitude(), info.getDestination().getName()));
		activity.openJourneyPlanner(info);
	}

}
