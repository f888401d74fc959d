/*
 * Map screen that shows the loaded parks around the region's center point. configureMap sets up
 * the header buttons and starts a ShowAllOnMapLoader. When the parks arrive, showParksOnMap
 * replaces all overlays with a center pin plus one overlay per park, then zooms to the box that
 * holds them all. onDestroy dismisses the loader's progress and cancels it.
 */
package it.zalledor.freetomove.park;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.BaseMapActivity;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.business.park.ParkListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.List;

public class ShowAllOnMap extends BaseMapActivity{
	/**
	 * Only the latest loader is kept, and onDestroy stops that one.
	 */
	private ParkListTask loadTask = null;
	
	final View.OnClickListener listButtonListener = new OpenParkListListener(this);
	
	final View.OnClickListener refreshListener = new RefreshClickListener(this);
	
    private ParkItemizedOverlay createParkOverlay(Park park){
		Drawable drawable = null;
		// A zero rate code picks the unavailable pushpin, and any other value picks the normal
		// one.
		if(park.getRateCode() != 0)
			drawable = this.getResources().getDrawable(R.drawable.park_pushpin);
		else
			drawable = this.getResources().getDrawable(R.drawable.unavailable_park_pushpin);
		// Each park gets its own overlay because an itemized overlay has one marker image.
		ParkItemizedOverlay itemizedOverlay = new ParkItemizedOverlay(drawable, mapView);		
		GeoPoint point = new GeoPoint(park.getLatitudeE6(), park.getLongitudeE6());
		ParkOverlayItem arg = new ParkOverlayItem(point, park, getString(R.string.park_map__balloon_snippet));
		itemizedOverlay.addItem(arg);
		return itemizedOverlay;
    }

	void showParksOnMap(ArrayList parks){
		List<Overlay> mapOverlays = mapView.getOverlays();
		// Clearing first stops a refresh from stacking old pins on top of new ones.
		mapOverlays.clear();
		Drawable drawable = this.getResources().getDrawable(R.drawable.pushpin);
		CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, mapView);
		OverlayItem overlayItem = new OverlayItem(centerPoint, appPreferences.getActiveRegion().getName(), "");		
		itemizedOverlay.addItem(overlayItem);
		mapOverlays.add(itemizedOverlay);

		// The box starts at the center point, so it always includes the center; with no parks it
		// shrinks to that single point.
		int minLatitude = centerPoint.getLatitudeE6();
		int minLongitude = centerPoint.getLongitudeE6();		
		int maxLatitude = centerPoint.getLatitudeE6();
		int maxLongitude = centerPoint.getLongitudeE6();
		
		for(Park park : (ArrayList<Park>)parks){	
			mapOverlays.add(createParkOverlay(park));
			
        	// Bounds are in E6 integers, so a park at 45.2 degrees counts as 45200000.
        	minLatitude = Math.min(minLatitude, park.getLatitudeE6());
        	minLongitude = Math.min(minLongitude, park.getLongitudeE6());
        	maxLatitude = Math.max(maxLatitude, park.getLatitudeE6());
        	maxLongitude = Math.max(maxLongitude, park.getLongitudeE6());		
		}
		
		zoomToRegion(minLatitude, minLongitude, maxLatitude, maxLongitude);
	}

    /**
     * Called from onCreate and again by RefreshClickListener. Each call builds a new
     * ShowAllOnMapLoader, because an AsyncTask can run only once.
     */
    final void configureMap(){
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", false, null));
		headerBar.addButton(new MenuButton(R.drawable.view_list, "SHOW_ON_LIST_TAG", true, listButtonListener));		
		headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshListener));  
		headerBar.showProgressBar(View.GONE);
    			
		loadTask = new ShowAllOnMapLoader(this, this, appPreferences);
		loadTask.execute(new Void[0]);
    }
    
    final void openParkList(){    	
    	try{
	    	Intent nextActivity = new Intent(this, ParkList.class);		    	
	    	startActivity(nextActivity);
    	}
    	catch(Exception ex){
    		Log.e(this.getClass().getName(), String.valueOf(ex.getMessage()));
    	} 	    
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
		configureMap();
    }

	@Override
	protected void onDestroy() {
		if(loadTask != null){
			// The progress is dismissed first, then cancel(true) may interrupt the running
			// background work.
			loadTask.dismissProgress();
			loadTask.cancel(true);
		}				
		super.onDestroy();
	}
}
