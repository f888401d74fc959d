/*
 * Map screen for a single stop point, built on the shared ShowOnMap base. createOverlay reads the
 * stop from savedExtras, puts its name in the header and centres the map on it. setupMap adds the
 * bookmark and directions buttons when the city's configuration allows them. The static
 * openDirections turns a from/to choice into a RequestInfo and starts JourneyPlannerLocation.
 */
package it.zalledor.freetomove.stoppoint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View.OnClickListener;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation;

/** Showing a single STOP point on map
 */
public class ShowOnMap extends it.zalledor.freetomove.ShowOnMap {  	
	
	final OnClickListener addBookmarkListener = new ShowOnMapAddBookmarkListener(this);
	
	final OnClickListener directionsListener = new ShowOnMapDirectionsFromToListener(this);
	
	StopPoint stopPoint;
	
	/**
	 * Stays false unless the StopList section has a Bookmarks attribute that parses as true.
	 */
	private boolean bookmarksEnabled = false;
	

	/**
	 * Creates overlay representing the stop point.
	 * @return a graphical representation of the stop point
	 */
	@Override
	protected CustomItemizedOverlay createOverlay(MapView mapView) {
		// The stop must arrive as the StopPoint parcelable extra; createOverlay also stores it for
		// onPoiSelected.
		stopPoint = savedExtras.getParcelable("StopPoint");
		headerBar.setCurrentStep(stopPoint.getName());
		Drawable drawable = getResources().getDrawable(R.drawable.stop_point_pushpin);
		CustomItemizedOverlay overlay = new CustomItemizedOverlay(drawable, mapView);
		center = new GeoPoint(stopPoint.getLatitudeE6(), stopPoint.getLongitudeE6());		
		OverlayItem overlayItem;		
		overlayItem = new OverlayItem(center, stopPoint.getName(), "");
		overlay.addItem(overlayItem);
		return overlay;
	}	

	/**
	 * @see it.zalledor.freetomove.ShowOnMap#setupMap()
	 */
	@Override
	protected void setupMap() {
		super.setupMap();
		mapHelper = new ShowOnMapDialogHelper(this, this);
		// Boolean.parseBoolean accepts only "true", ignoring case, so any other value leaves
		// bookmarks off.
		if(appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks") != null)
			bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks").getValue());
		if(bookmarksEnabled)
			headerBar.addButton(new MenuButton(R.drawable.add_to_bookmarks, "ADD_TO_BOOKMARK", true, addBookmarkListener));
		// routeDisplayed follows whether the city has a JourneyPlanner section, and the directions
		// button appears only when it does.
		routeDisplayed = appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null;
		if(routeDisplayed) {
			headerBar.addButton(new MenuButton(R.drawable.get_directions, "GET_DIRECTIONS", true, directionsListener));
		}
	}
	
	
	
	/**
	 * @see it.zalledor.freetomove.ShowOnMap#onPoiSelected(String, double, double, int)
	 */
	@Override
	public void onPoiSelected(String name, double latitude, double longitude, int pos) {
		// The from/to option is taken from directionOptions at the selected position. The name and
		// coordinates passed in are ignored in favour of the stored stop.
		openDirections(this, appPreferences, directionOptions[pos], stopPoint.getName(), stopPoint.getLatitude(), stopPoint.getLongitude());
	}

	/**
	 * Opens the journey planner from the given screen with the stop as destination (entry 0 of the
	 * from/to array) or origin (entry 1). The stop list and details screens use it too.
	 */
	static void openDirections(Activity screen, AppPreferences appPreferences, String option, String name, double latitude, double longitude) {
		try
		{
			RequestInfo requestInfo = new RequestInfo();
			// 15 is used when the attribute is missing, and 15 has bits 1, 2, 4 and 8 set.
			int transportModalityValue = 15;
			if(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TransportModalityType") != null)
			{
				transportModalityValue = Integer.parseInt(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TransportModalityType").getValue());
				// The parsed value is first stored as the search radius; the branches below may
				// overwrite it.
				requestInfo.setSearchRadius(transportModalityValue);
			}
			
			// An option that matches neither entry sets neither end, yet the planner still opens.
			if(option.equals(screen.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array)[0]))
			{				
				requestInfo.setDestination(new JourneyLocation(latitude, longitude, name));
				// For example, a value of 5 has bit 1 set, so the radius becomes 1 when the stop
				// is the destination. As the origin, bit 4 is also set, which gives 4.
				if((transportModalityValue & 1) > 0)
					requestInfo.setSearchRadius(1);
			}
			else if(option.equals(screen.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array)[1]))
			{
				requestInfo.setOrigin(new JourneyLocation(latitude, longitude, name));
				if((transportModalityValue & 4) > 0)
					requestInfo.setSearchRadius(4);
			}
			Intent intent = new Intent(screen, JourneyPlannerLocation.class);
			intent.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
			screen.startActivity(intent);			
		}
		catch(Exception ex)
		{
			// Failures such as a missing JourneyPlanner section or a non-numeric attribute are
			// only logged.
			Log.e(screen.getClass().getName(), ex.toString());
		}				
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupMap();
	}	
	
}
