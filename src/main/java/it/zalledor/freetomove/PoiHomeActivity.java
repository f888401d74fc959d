/*
 * Base home screen with a button grid and a header bar holding a refresh button. On create and on
 * restart it rebuilds preferences and the header bar, then starts a location lookup only if the
 * selected city has one of the list or search sections. Found locations come back through
 * PoiLocationListener and are applied on the UI thread by UpdateLocationRunnable, which fills
 * latitude, longitude and cityId. checkCityAndStart compares that cityId with the selected city
 * and either asks the user to switch or calls goToActivity directly.
 */
package it.zalledor.freetomove;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.LocationFinder;
import it.zalledor.freetomove.business.NamedLocation;
import it.zalledor.freetomove.business.Region;
import it.zalledor.freetomove.cocities.R;

/**
 * Base activity showing a grid of navigation buttons and a refresh bar
 * used to locate the user.
 */
public abstract class PoiHomeActivity extends Activity {
	
	protected HeaderBar headerBar;
	protected GridView buttonsGrid;
	public AppPreferences appPreferences;
	
	/**
	 * Last located position, 0 until a location arrives; UpdateLocationRunnable writes these
	 * fields.
	 */
	protected double latitude = 0;
	protected double longitude = 0;
	/**
	 * Id of the city containing the last located position, as returned by getCityIdAt; -1 means no
	 * city matched.
	 */
	protected int cityId;
	
	/**
	 * One finder is reused by every refresh of this activity.
	 */
	protected LocationFinder locationFinder = new LocationFinder();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_home);
		
		buttonsGrid = (GridView)findViewById(R.id.poi_home__buttons_container);
		
		/* Add menu */
		appPreferences = new AppPreferences(this);
		
		/* init and add refresh bar */
		initRefreshBar();
		
		refreshIfListsOpen();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    boolean result = super.onCreateOptionsMenu(menu);
	    appPreferences.addMenuItems(menu, 1, 31);
	    return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilt so that the city selection and settings read afterward reflect changes made
		// while the screen was stopped.
		appPreferences = new AppPreferences(this);
		initRefreshBar();
		refreshIfListsOpen();
	}
	
	/**
	 * Selects the city whose id equals cityId, stores the current position as the active
	 * region, then opens the target. The loop does not stop at a match, so with duplicate ids the
	 * last match is selected. With no match, the selection is left as it was.
	 */
	public final void goToActivity(Class goTo) {
		for(int i=0; i<appPreferences.getCities().size(); i++) {
			Region city = appPreferences.getCities().get(i);
			if (city.getId() == this.cityId) {
				appPreferences.selectCity(i);
			}
		}
		appPreferences.setActiveRegion(new NamedLocation(latitude, longitude, getString(R.string.home__current_position)));
		Intent i = new Intent(this, goTo);
		startActivity(i);
	}

	/**
	 * Created once per activity and attached to each new header bar that initRefreshBar builds.
	 */
	final View.OnClickListener refreshClickListener = new PoiHomeRefreshClickListener(this);

	protected void refreshLocation() {
		try{
			// A false return means the lookup did not start, so the button is shown again and the
			// spinner hidden; otherwise they stay until UpdateLocationRunnable restores them.
			boolean retValue = locationFinder.start(this, new PoiLocationListener(this));
			if(retValue==false){
				headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
				headerBar.setProgressBarVisibility(View.GONE);
			}
		}catch(Exception e) {Log.e(getClass().getName(), String.valueOf(e.getMessage()));}
	}
	
	public void searchPoi(int type) {
		try {
			Intent i = new Intent(this, FindPlace.class);
			i.putExtra("POI_TO_SEARCH_FOR", type);
			startActivity(i);
		}catch(Exception e) {Log.e(getClass().getName(), e.toString());}
	}
	
	protected void onLocationUpdated(final Location nl) {
		// Posted to the UI thread because UpdateLocationRunnable changes views.
		runOnUiThread(new UpdateLocationRunnable(this, nl));
	}
	
	public void checkCityAndStart(Class goTo) {
		try {
			/* Check target city */
			if (appPreferences.getSelectedCity().getId() != cityId) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage(R.string.global__change_city);
				alertDialog.setNegativeButton(R.string.global__close, new PoiHomeCancelDialogListener(this));
				if (cityId != -1)
					alertDialog.setPositiveButton(R.string.global__set_city, new SetCityDialogListener(this, goTo));
				AlertDialog dialog = alertDialog.create();
				dialog.show();
			} else 
				goToActivity(goTo);
		}catch(Exception e) {Log.e(getClass().getName(), e.toString());}
	}
	
	protected void refreshIfListsOpen() {
		// A location is only needed when the selected city has at least one of these sections;
		// otherwise no lookup starts.
		if (appPreferences.getSelectedCity().findSectionByName("CamList") != null || 
			appPreferences.getSelectedCity().findSectionByName("VmsList") != null || 
			appPreferences.getSelectedCity().findSectionByName("StopList") != null || 
			appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null || 
			appPreferences.getSelectedCity().findSectionByName("ParkList") != null ||
			appPreferences.getSelectedCity().findSectionByName("TrainStationList") != null) {
			refreshLocation();
		}
	}
	
	public void initRefreshBar() {
		headerBar = new HeaderBar(this);
		// Each call builds a new header bar in the idle state (refresh button shown, progress bar
		// hidden), the state the refresh flow returns to.
		headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshClickListener));
		headerBar.showProgressBar(View.GONE);
		headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
		headerBar.setProgressBarVisibility(View.GONE);
	}
}
