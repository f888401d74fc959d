/*
 * Map screen for a single park, built on the shared ShowOnMap. createOverlay reads the park from
 * the saved extras, centers on it and pins it. setupMap adds an add-bookmark button when the
 * city's ParkList section enables bookmarks, and a directions button when a JourneyPlanner section
 * exists. A point chosen in the directions dialog goes to openDirections, which builds a journey
 * request and opens the planner.
 */
package it.zalledor.freetomove.park;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation;

public class ShowOnMap extends it.zalledor.freetomove.ShowOnMap{
	/**
	 * Set in createOverlay and read by the bookmark and directions listeners and by onPoiSelected.
	 */
	Park park;
	private boolean bookmarksEnabled = false;
	
	final View.OnClickListener addBookmarkListener = new AddToBookmarkListener(this);
	final View.OnClickListener directionsListener = new DirectionsClickListener(this);
	
	@Override
	protected CustomItemizedOverlay createOverlay(final MapView mapView){
		// The park must be in the "Parking" extra, because everything below reads it.
		park = savedExtras.getParcelable("Parking");
		headerBar.setCurrentStep(park.getName());
		
		Drawable drawable = this.getResources().getDrawable(R.drawable.park_pushpin);			
		CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, mapView);    				
		center = new GeoPoint(park.getLatitudeE6(), park.getLongitudeE6());

		OverlayItem overlayItem = new OverlayItem(center, park.getName(), "");
		itemizedOverlay.addItem(overlayItem);
		
		return itemizedOverlay;		
	}
	
	@Override
	protected void setupMap(){
		super.setupMap();	
				
		mapHelper = new ShowOnMapDialogHelper(this, this);
		
		// A missing Bookmarks attribute leaves bookmarks off, and so does any value other than
		// "true", compared without regard to case.
		if(appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks") != null)
			bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks").getValue());
		if(bookmarksEnabled)
			headerBar.addButton(new MenuButton(R.drawable.add_to_bookmarks, "ADD_TO_BOOKMARK", true, addBookmarkListener));	
		
		// routeDisplayed is inherited and records whether directions are offered.
		routeDisplayed = (appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null);
		if(routeDisplayed)    			
			headerBar.addButton(new MenuButton(R.drawable.get_directions, "GET_DIRECTIONS", true, directionsListener));
	}		
	
	@Override
	public void onPoiSelected(String locationOption, double latitude, double longitude, int locationIndex){
		// locationIndex selects the matching entry of directionOptions, which the directions
		// listener fills before the dialog opens.
		openDirections(this, appPreferences, directionOptions[locationIndex], new JourneyLocation(latitude, longitude, locationOption), new JourneyLocation(park.getLatitude(), park.getLongitude(), park.getName()));
	}
	
	/**
	 * Opens the journey planner from the given screen. The park list and details screens use it
	 * too, with the park as the chosen point.
	 */
	static void openDirections(Activity screen, AppPreferences appPreferences, String option, JourneyLocation chosenPoint, JourneyLocation parkPoint){
		// Any failure, such as a missing JourneyPlanner section, is only logged, and no screen
		// opens.
		try{
	    	RequestInfo requestInfo = new RequestInfo();
	    	// Bit flags of the allowed transport modalities
	    	int transportModality = 15;
	    	
	    	// A configured TransportModalityType replaces the default 15 and is also set as the
	    	// first search radius value.
	    	if(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TransportModalityType") != null){    	
	    		transportModality = Integer.parseInt(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TransportModalityType").getValue());
	    		requestInfo.setSearchRadius(transportModality);	    	
	    	}
	    	// option is one of the from/to array's entries. Entry 0 makes the chosen point the
	    	// destination. Entry 1 makes the park the origin and ignores the chosen point.
	    	if(option.equals(screen.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array)[0])){    			
	    		requestInfo.setDestination(chosenPoint);    			

	    		// Without the attribute, the radius is set only in these branches, so with an
	    		// option that matches neither entry it is never set.
	    		if((transportModality & 8) > 0)
	    			requestInfo.setSearchRadius(8);
	    	} 
	    	else 
	    		if(option.equals(screen.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array)[1])){    			    				

	    			requestInfo.setOrigin(parkPoint);
	    		
	    			// With 15, entry 0 yields 8 and entry 1 yields 4 + 1 = 5. A configured 3
	    			// leaves 3 for entry 0 and becomes 1 for entry 1.
	    			if((transportModality & 4) > 0)
	    				requestInfo.setSearchRadius(4);
	    			// (transportModality & 4) is either 4 or 0, so this sets 5 or 1 and overrides
	    			// the 4 set just above.
	    			if((transportModality & 1) > 0)
	    				requestInfo.setSearchRadius((transportModality & 4) + 1);
	    		}
	    	
	    	Intent activity = new Intent(screen, JourneyPlannerLocation.class);
	    	activity.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
	    	screen.startActivity(activity);
		}
		catch(Exception e){
			Log.e(screen.getClass().getName(), e.toString());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    setupMap();
	}	
}
