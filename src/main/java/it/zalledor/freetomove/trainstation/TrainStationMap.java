/*
 * Map screen showing train stations around the active region's centre. onCreate sets up the header
 * bar and starts a load task. When the task finishes, it calls showStations, which redraws every
 * overlay and zooms to fit the centre and all stations. Header buttons reload or open the list,
 * and destroying the screen dismisses and cancels the latest task.
 */
package it.zalledor.freetomove.trainstation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.BaseMapActivity;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.genericpoi.GenericGeoPOI;
import it.zalledor.freetomove.business.genericpoi.GenericGeoPOIListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays train stations around a given point of interest
 */
public class TrainStationMap extends BaseMapActivity {
	/** async task loading the train stations */
	private GenericGeoPOIListTask loadTask = null;
    /** {inheritDocs} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        configureMap();	
        loadStations();
	}
	
	/** create an overlay listing */
	private TrainStationItemizedOverlay createOverlay (GenericGeoPOI trainStation) {
		Drawable trainStationMarker = this.getResources().getDrawable(R.drawable.train_station_pushpin);
		// Each station gets its own overlay holding a single item, so n stations add n overlays
		// after the centre one.
		TrainStationItemizedOverlay stationOverlay = new TrainStationItemizedOverlay(trainStationMarker, mapView);
		TrainStationOverlayItem stationOverlayItem;
        // GeoPoint takes coordinates in microdegrees, which the E6 getters supply.
        GeoPoint point = new GeoPoint(trainStation.getLatitudeE6(), trainStation.getLongitudeE6());		
		stationOverlayItem = new TrainStationOverlayItem(point, trainStation);
		stationOverlay.addItem(stationOverlayItem);            	

		return stationOverlay;
	}
	
	/** add overlays to map and show it */
	void showStations (ArrayList stations) {
        List overlays = mapView.getOverlays();
        // Clearing first makes a reload replace the earlier markers instead of stacking on them.
        overlays.clear();
        Drawable drawable = this.getResources().getDrawable(R.drawable.pushpin);
        // The first overlay marks the centre point, labelled with the active region's name.
        CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, mapView);
        OverlayItem overlayItem = new OverlayItem(centerPoint,
        		appPreferences.getActiveRegion().getName(), "");
        itemizedOverlay.addItem(overlayItem);
        overlays.add(itemizedOverlay);	
        
        /*
         * Bounding box of the center point and all stations
         */
        int minLat = centerPoint.getLatitudeE6();
        // The box starts as the lone centre point, so with no stations zoomToRegion gets a
        // zero-size box there.
        int minLong = centerPoint.getLongitudeE6();
        
        int maxLat = centerPoint.getLatitudeE6();
        int maxLong = centerPoint.getLongitudeE6();                

        // Each station widens the box. For example, a centre latitude of 45000000 with stations at
        // 44900000 and 45200000 gives minLat 44900000 and maxLat 45200000.
        for (Object item : stations) {
        	GenericGeoPOI station = (GenericGeoPOI) item;
        	overlays.add(createOverlay (station));
        	minLat = Math.min(minLat, station.getLatitudeE6());
        	minLong = Math.min(minLong, station.getLongitudeE6());
        	maxLat = Math.max(maxLat, station.getLatitudeE6());
        	maxLong = Math.max(maxLong, station.getLongitudeE6());
        }	        	
        
		// The finished box goes to the base class's zoomToRegion as minimum and maximum E6
		// coordinates.
		zoomToRegion(minLat, minLong, maxLat, maxLong);
	}
	
	/** header bar initial configuration */
	private void configureMap () {
        headerBar.setCurrentPosition(String.format("%s",
                appPreferences.getSelectedCity().getName()));
        headerBar
                .setCurrentStep(appPreferences.getActiveRegion().getName());
        headerBar.addButton(new MenuButton(R.drawable.show_on_map,
        		"SHOW_ON_MAP_TAG", false, null));
        // Here the list button is the active one, mirroring the list screen, where the map button
        // is active.
        headerBar.addButton(new MenuButton(R.drawable.view_list,
                "SHOW_ON_LIST_TAG", true, showListListener));
		headerBar.addButton(new MenuButton(R.drawable.refresh, 
				"REFRESH_TAG", 
				true, refreshListener));

        headerBar.showProgressBar(View.GONE);
	}
	
    /** Internal Refresh click listener */
    final View.OnClickListener refreshListener = new MapRefreshClickListener(this);	 
    /** load stations asynchronously */
    final void loadStations () {
    	// Only the newest task is kept in loadTask, and it is the one onDestroy cancels.
    	loadTask = new TrainStationMapLoadTask (this, this, appPreferences, "TrainStationList", 108, appPreferences.getTrainStationRadiusKm());
    	loadTask.execute();
    }	
    
    /** Internal Show List click listener */
    final View.OnClickListener showListListener = new ShowListClickListener (this);
    /** Open train station list */
    final void openList () {
        // A failure to start the list is only logged, and the map stays open.
        try {
            Intent intent = new Intent(this, TrainStationList.class);
            startActivity(intent);
        } catch (Exception ex) {
            Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
        }	
    }    
    
	/**{@inheritDoc} */
    @Override
    protected void onDestroy() {
        // The newest load task has its progress dismissed and is cancelled before the activity is
        // torn down.
        if (loadTask != null) {
            loadTask.dismissProgress();
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
}
