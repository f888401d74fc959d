package it.zalledor.freetomove;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.business.LocationFinder;
import it.zalledor.freetomove.business.NamedLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation;

import java.util.List;

/**
 * View responsible for the Current location page.
 * 
 * @see UpdateCurrentLocationRunnable {@link #updateLocation(Location) 
 *		updateLocation(Location)}
 * @see LocationFinder {@link #refreshLocation() refreshLocation()}
 * @see CurrentLocationDialogListener {@link #showDirectionsDialog() showDirectionsDialog()}
 * @see JourneyPlannerLocation {@link #openJourneyPlanner(RequestInfo) openJourneyPlanner(RequestInfo)} 
 */
public class ShowCurrentLocation extends MapActivity {	
	
	// Application preferences
	AppPreferences appPreferences;
	
    /**
     * One finder per activity, reused by every refresh.
     */
    private LocationFinder locationFinder = new LocationFinder();
    
    protected ProgressDialog progressDialog = null;
	
	TextView whereIAmLabel;
	
	// Current position geocoded address
	String currentAddress;
	
	// Properties to handle the map current position
	private MapController mapController;
	MapView mapView;	
	
	// Geolocation Information
	double latitude;
	/**
	 * Both coordinates are 0.0 until assigned. showPositionUnavailable places its marker at
	 * whatever values they hold.
	 */
	double longitude;
	
	// Current city identifer
	int cityId;
	
	// Buttons
	private ImageButton findPlaceButton, getDirectionsButton;
	ImageButton refreshButton;
	
	/**
	* Called when the child needs to update the location.
	* 
	* @see UpdateCurrentLocationRunnable 
	*/
	void updateLocation(Location location) {
		// Location callbacks may arrive off the main thread, so the update is posted to the UI
		// thread. If already on it, the update runs at once.
		runOnUiThread(new UpdateCurrentLocationRunnable(this, location));
	}
	
	/**
	* Called when the child needs to show the journey planning dialog for the current address.
	* 
	* @see RequestInfo {@link it.zalledor.freetomove.business.journeyplanning.RequestInfo RequestInfo} 
	*/
    private void showDirectionsDialog() {
    	
    	// A fresh RequestInfo is created for each dialog and handed to the listener along with
    	// this activity.
    	RequestInfo ri = new RequestInfo();
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format(this.getString(R.string.show_current_location__journey_planning), currentAddress));
        builder.setItems(getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array), new CurrentLocationDialogListener(this, ri));
        
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    /**
	* Called when the child needs to show a location marker on the map.
	*/
    final void showLocationOnMap(double latitude, double longitude, String address) {
		// Clearing first keeps a single pushpin on the map. The list fetched next is the same, now
		// empty, overlay list.
		mapView.getOverlays().clear();
		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.pushpin);
		CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, mapView);
		
		// Degrees are converted to integer micro-degrees, and the cast truncates toward zero, for
		// example 44.4070009 becomes 44407000.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		OverlayItem overlayItem = new OverlayItem(point, address, "");
		itemizedOverlay.addItem(overlayItem);			
		mapOverlays.add(itemizedOverlay);	
		
		mapController.animateTo(point);
		mapController.setZoom(17);
	}
    
    /**
     * Called when the child needs to show or hide the journey planner panel.
	 * 
	 * @param iVisibility the visibility constant to be applied
     */
    void setJourneyPanelVisibility(int iVisibility) {
    	getDirectionsButton.setVisibility(iVisibility);
    	findViewById(R.id.show_current_location__jp_separator).setVisibility(iVisibility);
    }
	
	/**
	* Opens the journey planner with the given request.
	* 
	* @see JourneyPlannerLocation {@link it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation JourneyPlannerLocation} 
	*/
    void openJourneyPlanner(RequestInfo ri) {
		try
        {
			// Logging reads both origin and destination. Any exception, including one from a
			// missing endpoint, is caught below and the planner is not opened.
			Log.i("FROM2",String.format("%f - %f - %s",ri.getOrigin().getLatitude(),ri.getOrigin().getLongitude(),ri.getOrigin().getName()));
			Log.i("TO2",String.format("%f - %f - %s",ri.getDestination().getLatitude(),ri.getDestination().getLongitude(),ri.getDestination().getName()));
			Intent intent = new Intent(this, JourneyPlannerLocation.class);
			intent.putExtra("JOURNEY_PLANNING_REQUEST_INFO", ri);
			intent.putExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM", 2);
			startActivity(intent);  			
        } catch (Exception ex) {
        	Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
        }
	}
    
    /**
	* Called when the child needs to search places around the current location.
	*/
    private void findPlace() {				
		try {
			// The active region becomes the current address. The matching city is then selected by
			// comparing each city's id with cityId.
			int i = 0;
			// Before switching to StuffAroundCurrentLocation activity the city of the current
			// location is selected.
			int oldCity = appPreferences.getSelectedCity().getId();
			String oldCityName = appPreferences.getSelectedCity().getName();
    		appPreferences.setActiveRegion(new NamedLocation(latitude, longitude, currentAddress));
    		// The loop does not stop at a match, so with several matching ids the last one stays
    		// selected. With no match, the previous city stays selected.
    		while ( i < appPreferences.getCities().size() ) {
    			if ( appPreferences.getCities().get(i).getId() == cityId ) {
    				appPreferences.selectCity(i);
    			}
    			i++;
    		}
			
			// The toast appears only when the previous city id differs from cityId. It names the
			// old city and the city now selected.
			if ( oldCity != cityId )
			{
				String strCityMessage = String.format(this.getString(R.string.global__change_city), oldCityName, appPreferences.getSelectedCity().getName());
				Toast.makeText(getApplicationContext(), strCityMessage, Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent(this, StuffAroundCurrentLocation.class);
			startActivity(intent);
		}
		catch(Exception ex)
        {
        	Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		}
	}
    
    /**
     * Called when the child needs to show or hide the find place button.
	 * 
	 * @param iVisibility the visibility constant to be applied.
     */
    final void setFindPlaceVisibility(int iVisibility) {
    	findPlaceButton.setVisibility(iVisibility);
    	findViewById(R.id.show_current_location__find_place_separator).setVisibility(iVisibility);
    }
    
    /**
     * Called when the child needs to refresh the position coordinates.
     */
     private void refreshLocation(){
     	try
         {
             // When the finder cannot start, the find-place button is disabled and a message about
             // missing location services is shown.
             if(locationFinder.start(this, new CurrentLocationListener(this))==false)
         	{
             	((ImageButton)findViewById(R.id.show_current_location__find_place)).setEnabled(false);
 				Toast.makeText(getApplicationContext(), getString(R.string.show_current_location__no_location_services), Toast.LENGTH_SHORT).show();
         	}
         } catch (Exception ex) {
         	Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
         }
     }
    
    /**
     * Called when the child needs to show a general message that the current location is not available.
     */
    final void showPositionUnavailable() {
    	// Both panels are hidden and the map is disabled, but a marker labelled with the message
    	// is still placed at the stored coordinates.
    	setJourneyPanelVisibility(View.GONE);
		setFindPlaceVisibility(View.GONE);
		
		currentAddress = 
			this.getString(R.string.show_current_location__position_not_available);
		mapView.setEnabled(false);
		whereIAmLabel.setText(currentAddress);
		showLocationOnMap(latitude, longitude, currentAddress);				
		((ImageButton)findViewById(R.id.show_current_location__find_place)).setEnabled(false);
		Toast.makeText(getApplicationContext(), currentAddress, Toast.LENGTH_SHORT).show();
    }
 
	@Override
	protected boolean isRouteDisplayed() {
		// This screen never draws a route.
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.show_current_location);
			
			appPreferences = new AppPreferences(this);			
			
			// Retrieve visual elements by id
			whereIAmLabel = (TextView)findViewById(R.id.show_current_location__where_i_am_lbl);
			findPlaceButton = (ImageButton)findViewById(R.id.show_current_location__find_place);
			getDirectionsButton = (ImageButton)findViewById(R.id.show_current_location__get_directions);
			refreshButton = (ImageButton)findViewById(R.id.show_current_location__refresh);
			
			// Both action panels start hidden.
			setJourneyPanelVisibility(View.GONE);
			setFindPlaceVisibility(View.GONE);
			
			// Without a selected city, the map is not set up and the user is sent to Home instead.
			if ( appPreferences.getSelectedCity() != null ) {
				// Map			
				mapView = (MapView) findViewById(R.id.show_current_location__mapview);
						
				mapController = mapView.getController(); 
				
		    	// Map type 1 means satellite; any other value means the street map.
		    	mapView.setSatellite(appPreferences.getMapType() == 1); // go to satellite mode
		    	mapView.setBuiltInZoomControls(true); // built in zoom controls
		    	mapView.getOverlays().clear();
		    
				refreshLocation();
				
			} else {
				super.onCreate(savedInstanceState);
				Intent intent = new Intent(this, Home.class);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		appPreferences.addMenuItems(menu, 1, 31);
		return result;
	}

	@Override
    protected void onDestroy() {
        // An open progress dialog is dismissed before the activity is destroyed, so its window is
        // not left attached to a dead activity.
        if (progressDialog != null && progressDialog.isShowing()) {
        	progressDialog.dismiss();
        }
        super.onDestroy();
    }
	
	/**
     * Called when the findPlaceButton is clicked.
     * 
     * @param caller the instance view whose clicked the event
     */
    public void onFindPlaceClick(View caller) {
    	findPlace();
    }
	
    /**
     * Called when the directionsButton is clicked.
     * 
     * @param caller the instance view where the "Get directions" button is clicked on
     */
	public void onGetDirectionsClick(View caller) {
		showDirectionsDialog();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);		
		return super.onOptionsItemSelected(item);
	}
	
	/**
     * Called when the refreshButton is clicked.
     * 
     * @param caller the instance view where the "Refresh location" button is clicked on
     */
	public void onRefreshClick(View caller) {
		refreshLocation();
	}
	
	@Override
	protected void onRestart() {
		// Settings are reloaded on restart, so a map type changed elsewhere is applied. mapView is
		// null when onCreate took the no-city branch.
		refreshLocation();
		appPreferences = new AppPreferences(this);
		if (mapView != null) {
	    	mapView.setSatellite(appPreferences.getMapType() == 1); // go to satellite mode
		}
		super.onRestart();
	    
	}
}
