/*
 * Base for map screens. onCreate builds the preferences, stores the active region's point, and
 * binds the map view and its controller from the poi_map layout. It then fills the header bar with
 * the selected city and region and sets the map type and zoom controls. A restart rebuilds the
 * preferences and reapplies the map type.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import it.zalledor.freetomove.cocities.R;

public class BaseMapActivity extends MapActivity implements
		DialogInterface.OnCancelListener {
	protected AppPreferences appPreferences;
	public HeaderBar headerBar = null;
	protected MapView mapView;
	protected MapController mapController;
	protected GeoPoint centerPoint;
	
	private void configureMap() {
		// A map type of 1 means satellite; any other value shows the plain map.
		mapView.setSatellite(this.appPreferences.getMapType() == 1);
		mapView.setBuiltInZoomControls(true);
	}

	public void initMap() {
		this.headerBar = new HeaderBar(this);
		
		headerBar.setCurrentPosition(String.format("%s",
				appPreferences.getSelectedCity().getName()));
		this.headerBar.setCurrentStep(this.appPreferences
				.getActiveRegion().getName());
	}
	
	/**
	 * Arguments are in microdegrees. zoomToSpan fits the box, zoomOut steps one level further out,
	 * and the map then animates to the box centre; for latitudes 43000000 and 43200000 the centre
	 * latitude is 43100000.
	 */
	protected void zoomToRegion(int minLat, int minLon, int maxLat, int maxLon) {
		this.mapController.zoomToSpan(maxLat - minLat, maxLon - minLon);
		mapController.zoomOut();
		GeoPoint point = new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon)/2);
		this.mapController.animateTo(point);
	}

	/**
	 * Returning false tells the maps library that no route is drawn on this map.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_map);

		this.appPreferences = new AppPreferences(this);
		int lat = this.appPreferences.getActiveRegion()
				.getLatitudeE6();
		int lon = this.appPreferences.getActiveRegion()
				.getLongitudeE6();
		// Kept in microdegrees, the unit GeoPoint takes.
		this.centerPoint = new GeoPoint(lat, lon);
		mapView = (MapView) findViewById(R.id.poi_map__mapview);
		mapController = mapView.getController();
		
		// Reads the selected city and the active region's step, so it needs the preferences first.
		initMap();

		configureMap();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		this.appPreferences.addMenuItems(menu, 1, 31);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		this.appPreferences = new AppPreferences(this);
		// Reapplies the map type from the rebuilt preferences on each restart.
		this.configureMap();
		super.onRestart();
	}

}
