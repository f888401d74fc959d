/*
 * Map screen that plots a list of stop points around the active region's centre. onCreate adds the
 * header buttons and starts a ShowAllOnMapLoader task. showPoints replaces every overlay with a
 * city marker plus one overlay per stop, then zooms to fit them all. onDestroy dismisses and
 * cancels the running task.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.BaseMapActivity;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.stoppoint.StopListTask;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.List;

/** Showing stop points on map
 */
public class ShowAllOnMap extends BaseMapActivity {  	

	/**
	 * Held so that onDestroy can dismiss the task's dialog and cancel it; it stays null until
	 * loadPoints runs.
	 */
	private StopListTask loadTask = null;
	
	
	/**
	 * Creates overlay representing the stop point.
	 * @param stopPoint the stop point to be shown on map
	 * @return a graphical representation of the stop point
	 */
	private StopPointItemizedOverlay createOverlay(StopPoint stopPoint)
	{
		Drawable drawable = getResources().getDrawable(R.drawable.stop_point_pushpin);
		// Each stop gets its own overlay holding a single item.
		StopPointItemizedOverlay overlay = new StopPointItemizedOverlay(drawable, mapView, appPreferences);
		GeoPoint stopPointLocation = new GeoPoint(stopPoint.getLatitudeE6(), stopPoint.getLongitudeE6());
		StopPointOverlayItem overlayItem;
		// The balloon snippet is added only when the city has a ScheduleList section.
		if(appPreferences.getSelectedCity().findSectionByName("ScheduleList") != null)
			overlayItem = new StopPointOverlayItem(stopPointLocation, stopPoint, getString(R.string.stop_point_map__balloon_snippet));
		else
			overlayItem = new StopPointOverlayItem(stopPointLocation, stopPoint);
		overlay.addItem(overlayItem);
		return overlay;
	}	

	
	/**
	 * Shows the stop points on map.
	 * @param stops the list of stop points to be shown
	 * @see it.zalledor.freetomove.business.stoppoint.StopPoint
	 */
	void showPoints(ArrayList stops)
	{
		List<Overlay> mapOverlays = mapView.getOverlays();
		// Clearing first means that repeated calls replace the previous points instead of adding
		// to them.
		mapOverlays.clear();
		Drawable drawable = getResources().getDrawable(R.drawable.pushpin);
		CustomItemizedOverlay cityOverlay = new CustomItemizedOverlay(drawable, mapView);
		OverlayItem cityOverlayItem = new OverlayItem(centerPoint, appPreferences.getActiveRegion().getName(), "");
		cityOverlay.addItem(cityOverlayItem);
		mapOverlays.add(cityOverlay);
		// The bounding box starts at the centre point, so it always includes the city marker, and
		// each stop widens it. For example, a centre latitude of 45000000 with stops at 44900000
		// and 45200000 gives a range of 44900000 to 45200000.
		int minLatitude = centerPoint.getLatitudeE6();
		int minLongitude = centerPoint.getLongitudeE6();
		int maxLatitude = centerPoint.getLatitudeE6();
		int maxLongitude = centerPoint.getLongitudeE6();
		// The raw list is cast element by element, so every entry must be a StopPoint.
		for(StopPoint stopPoint : (ArrayList<StopPoint>) stops)
		{
			StopPointItemizedOverlay overlay = createOverlay(stopPoint);
			mapOverlays.add(overlay);
			
			minLatitude = Math.min(minLatitude, stopPoint.getLatitudeE6());
			minLongitude = Math.min(minLongitude, stopPoint.getLongitudeE6());
			maxLatitude = Math.max(maxLatitude, stopPoint.getLatitudeE6());
			maxLongitude = Math.max(maxLongitude, stopPoint.getLongitudeE6());
		}
		zoomToRegion(minLatitude, minLongitude, maxLatitude, maxLongitude);
	}
	
	final OnClickListener showListListener = new ShowAllOnMapClickListener(this);
	
	final OnClickListener refreshListener = new ShowAllOnMapRefreshListener(this);
	
	/**
	 * Adds and initializes map buttons.
	 * @see it.zalledor.freetomove.business.MenuButton 
	 */
	private void configureMap()
	{
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", false, null));
		headerBar.addButton(new MenuButton(R.drawable.view_list, "SHOW_ON_LIST_TAG", true, showListListener));
		headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshListener));
		headerBar.showProgressBar(View.GONE);
	}	
	
	
	/**
	 * Loads the points to be shown on map.
	 */
	final void loadPoints() {
		// Each call replaces the stored reference, so onDestroy cancels only the latest task.
		loadTask = new ShowAllOnMapLoader(this, this, appPreferences);
		loadTask.execute();		
	}
	
	/**
	 * Opens the stop point list screen.
	 */
	final void openStopPointList()
	{
		try
		{
			Intent listIntent = new Intent(this, StopPointList.class);
			startActivity(listIntent);
		}
		catch(Exception ex)
		{
			// A failure to start the list screen is only logged.
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureMap();
		loadPoints();
	}

	@Override
	protected void onDestroy() {
		// The task's dialog and the task itself are both stopped before the activity is torn down.
		if(loadTask != null) {
			loadTask.dismissDialog();
			loadTask.cancel(true);
		}
		super.onDestroy();
	}	
}
