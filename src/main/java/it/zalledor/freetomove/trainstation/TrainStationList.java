/*
 * List screen for train stations around the selected area. Creating or restarting the screen
 * starts an asynchronous load task. When that task finishes, its onPoisLoaded fills the shared
 * stations list and sets the adapter; row clicks and long presses then read that list by position.
 * Header buttons switch to the map or reload. A picked long-press option builds a journey request
 * and opens the journey planner. Destroying the screen dismisses and cancels the latest load.
 */
package it.zalledor.freetomove.trainstation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.DataProviderFooter;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.PoiListActivity;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.genericpoi.GenericGeoPOI;
import it.zalledor.freetomove.business.genericpoi.GenericGeoPOIListTask;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation;

import java.util.ArrayList;

/**
 * Displays train stations around a given location
 */
public class TrainStationList extends PoiListActivity {
	/** stations to be displayed in list */
	ArrayList stations = null;
	/** async list loader */
	private GenericGeoPOIListTask loadTask = null;
	/** list adapter */
	TrainStationListAdapter adapter;
    /** {inheritDocs} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadStations, which fetches the list view and the hint
        // label from it.
        setContentView(R.layout.train_station_list);
        
        loadStations();
        setupToolbar();
        
        showDataProvider();
    }
    
    /** load stations asynchronously */
    final void loadStations () {
    	// Only the newest task is kept in loadTask, and it is the one onDestroy cancels. Stations
    	// arrive later, through the task's onPoisLoaded.
    	loadTask = new TrainStationListLoadTask (this, this, appPreferences, "TrainStationList", 108, appPreferences.getTrainStationRadiusKm());
    	loadTask.execute();
    	
        ListView listView = getListView();
        listView.setClickable(true);
        
        // Row clicks open details only when the city's TrainStationList section has a
        // TrainStationDetails attribute whose value parses as true. A missing attribute, or any
        // value other than "true" in any letter case, adds no click listener.
        if (appPreferences.getSelectedCity()
        	.findSectionByName("TrainStationList")
        	.findAttribute("TrainStationDetails") == null? false:
        	Boolean.parseBoolean(appPreferences.getSelectedCity()
                    .findSectionByName("TrainStationList")
                    .findAttribute("TrainStationDetails")
                    .getValue())
        ) listView.setOnItemClickListener(new StationItemClickListener(this)); 

        // directionsEnabled comes from the base class. When it is set, the click-and-hold hint is
        // shown and long presses open station options.
        if (directionsEnabled) {
        	((TextView) findViewById(R.id.train_station__click_and_hold_for_options)).setVisibility(View.VISIBLE);
        	listView.setOnItemLongClickListener(new StationItemLongClickListener(this));
        }
    }
	
    /** Open train stations in map */
    final void openMap () {
        // A failure to start the map is only logged, and the list stays open.
        try {
            Intent intent = new Intent(this, TrainStationMap.class);
            startActivity(intent);
        } catch (Exception ex) {
            Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
        }	
    }   
    
    /** Shows the data provider footer for this screen */
    private void showDataProvider() {
	    DataProviderFooter footer = new DataProviderFooter(this, appPreferences);
	    footer.showDataProvider("TrainStationList");
    }
    
    /**
     * The station travels as a parcelable extra under the key TrainStation, which
     * TrainStationDetails reads back.
     */
    final void openDetails (GenericGeoPOI selectedTrainStation) {
    	try {
    		Intent intent = new Intent(this, TrainStationDetails.class);
    		intent.putExtra("TrainStation", selectedTrainStation);
    		startActivity(intent);
    	} catch (Exception ex) {
    		Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
    	}
    }
    
    /**
     * {@inheritDoc}
     */
	@Override
	public void onPoiSelected(String title, double originLat,
			double originLon, int choice) {
        try {
            // Each picked option builds a new request, replacing any earlier one.
            requestInfo = new RequestInfo();
            /** options are transport modality bitmap*/
            int mask = 15; // all bits are set, default is all transport modalities
            // A TransportModalityType attribute in the city's JourneyPlanner section overrides the
            // default mask. A non-numeric value throws; the catch below logs it, and no activity
            // starts.
            if (appPreferences.getSelectedCity()
            		.findSectionByName("JourneyPlanner")
            		.findAttribute("TransportModalityType") != null) {
            	mask = Integer.parseInt(appPreferences.getSelectedCity()
            			.findSectionByName("JourneyPlanner")
            			.findAttribute("TransportModalityType")
            			.getValue());
            	requestInfo.setSearchRadius(mask);
            }
            
            // The choice is matched against the first two entries of the from/to array. The first
            // makes the station the destination, the second makes it the origin, and any other
            // choice sets neither.
            if (options[choice].equals(getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array)[0])) {
            	requestInfo.setDestination(new JourneyLocation(originLat, originLon, title));
            } else if (options[choice].equals(getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array)[1])) {
                requestInfo.setOrigin(new JourneyLocation(originLat, originLon, title));
            }
            
            // The mask is carried in the search radius field. The value restarts at 8 with bit 8
            // set, else at 0, and each other set bit is added. For example, mask 13 gives 8, then
            // 12, then 13.
            if ((mask & 8) > 0) {
            	requestInfo.setSearchRadius(8);
            } else {
            	requestInfo.setSearchRadius(0);
            }
            if ((mask & 4) > 0) {
            	requestInfo.setSearchRadius(requestInfo.getSearchRadius() + 4);
            }
            if ((mask & 1) > 0) {
            	requestInfo.setSearchRadius(requestInfo.getSearchRadius() + 1);
            }
            if ((mask & 2) > 0) {
            	requestInfo.setSearchRadius(requestInfo.getSearchRadius() + 2);
            }
            Intent intent = new Intent(this, JourneyPlannerLocation.class);
            // The journey planner receives the request under the JOURNEY_PLANNING_REQUEST_INFO
            // key.
            intent.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
            startActivity(intent);
        } catch (Exception ex) {
            Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
        }					
	}
	
	/** sets up the header bar and its buttons */
	public void setupToolbar() {
        // A new header bar is built on every call, so after onRestart the field refers to the
        // newer bar.
        headerBar = new HeaderBar(this);
        headerBar.setCurrentPosition(String.format("%s",
                appPreferences.getSelectedCity().getName()));
        headerBar
                .setCurrentStep(appPreferences.getActiveRegion().getName());
        // The map button is active and wired to showOnMapListener. The list button, for the screen
        // already shown, gets false and no listener.
        headerBar.addButton(new MenuButton(R.drawable.show_on_map,
        		"SHOW_ON_MAP_TAG", true, showOnMapListener));
        headerBar.addButton(new MenuButton(R.drawable.view_list,
                "SHOW_ON_LIST_TAG", false, null));
		headerBar.addButton(
				new MenuButton(	R.drawable.refresh, 
								"REFRESH_TAG", true, refreshListener)
				);
		
        headerBar.showProgressBar(View.GONE);	
	}
	
	/** Internal Show Map click listener */
    final View.OnClickListener showOnMapListener = new ShowMapClickListener(this);
    /** Internal refresh click listener */
    final View.OnClickListener refreshListener = new RefreshClickListener(this);

	/**{@inheritDoc} */
    @Override
    protected void onDestroy() {
        // The newest load task has its progress dismissed and is cancelled, with interruption
        // allowed, before the activity is torn down.
        if (loadTask != null) {
            loadTask.dismissProgress();
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
    
    /** {inheritDocs} */
    @Override
    protected void onRestart() {
        // A new AppPreferences is built first, so loadStations, setupToolbar and the footer all
        // read from it.
        appPreferences = new AppPreferences(this);
    	
    	loadStations();
        setupToolbar();		
		
        showDataProvider();
		super.onRestart();
    }
}
